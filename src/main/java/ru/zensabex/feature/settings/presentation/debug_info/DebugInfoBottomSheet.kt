/*
 * A bottom sheet lists debug key and value rows taken from its view model's state and lets the
 * user copy any value or share an events file. The view model owns the state, the one-off events
 * and the notifications. onViewCreated subscribes to events and notifications for the life of the
 * view, while Content only renders the state. Taps are forwarded to the view model, which answers
 * with CopyToClipboard or ShowEvents events that this sheet turns into a clipboard write plus
 * toast, or a share intent.
 */
package ru.zensabex.feature.settings.presentation.debug_info

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.app.ShareCompat
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.base.fragment_plugin.NotificationPlugin
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.copyToClipboard

class DebugInfoBottomSheet : BaseBottomSheet() {

    /**
     * Keeps the most recent toast so that showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null
    /**
     * Built on first access and scoped to this sheet through ViewModelProvider, so the factory
     * lambda runs only when no instance is stored for this owner yet.
     */
    private val viewModel: DebugInfoDialogViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { DebugInfoDialogViewModel() })[DebugInfoDialogViewModel::class.java]
    }

    private val notificationPlugin: NotificationPlugin by lazy { NotificationPlugin(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops delivery once the sheet's view is destroyed, so
        // handlers run only while the view exists.
        notificationPlugin.run { viewModel.notificationLiveData.observe(viewLifecycleOwner) { showNotification(it) } }

        viewModel.viewEvents.observe(viewLifecycleOwner) {
            // Each event kind is handed to one local handler, with the label, value or uri taken
            // directly from the event.
            when (it) {
                is DebugInfoEvent.CopyToClipboard ->
                    copyToClipboard(
                        label = it.label,
                        text = it.value,
                    )

                is DebugInfoEvent.ShowEvents ->
                    showUri(uri = it.uri)
            }
        }
    }

    @Composable
    override fun Content() {
        // Nothing is drawn until the state LiveData holds a value, because the early return leaves
        // the sheet empty before then.
        val state = viewModel.viewState.observeAsState().value ?: return

        // The rows can run past the window, which the sheet does not outgrow, so the column scrolls.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Space(16.dp)

            // One row per map entry, in the map's iteration order. A null value shows as an empty
            // subtitle, but the raw, possibly null value is still passed to the view model, and
            // both the row tap and the copy icon call the same handler.
            state.map.forEach { (key, value) ->
                Cell(
                    middle = Middle.MultilineTitle(
                        title = key.label,
                        subtitle = value.orEmpty(),
                    ),
                    right = Right.Action(
                        iconRes = ru.zensabex.feature.settings.R.drawable.ic_copy_16,
                    ),
                    onClick = { viewModel.onFieldClicked(key, value) },
                    onRightIconClick = { viewModel.onFieldClicked(key, value) },
                    divider = false,
                )
            }

            Space(16.dp)

            // Modifier order sets the look: the first padding keeps the accent background 16dp
            // from the sides, and the second pads the text inside that background.
            Text(
                text = stringResource(ru.zensabex.feature.settings.R.string.settings_events),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = cc.background.accent,
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(16.dp)
                    .elementClickable { viewModel.onShowEventsClick() },
                color = cc.text.inverse,
                textAlign = TextAlign.Center,
                style = Styles.labelLarge,
            )

            Space(16.dp)
        }
    }

    private fun showUri(uri: Uri) {
        // Without an attached activity the share request is dropped silently.
        val activity = activity ?: return

        // The uri is attached as a stream with a generic text MIME type, and the resulting intent
        // is started directly.
        val intent = ShareCompat.IntentBuilder(activity)
            .setType("text/*")
            .setStream(uri)
            .getIntent()

        activity.startActivity(intent)
    }

    private fun copyToClipboard(label: String, text: String) {
        val context = requireContext()
        context.copyToClipboard(label, text)
        // The confirmation is the resource string formatted with the copied field's label.
        showToast(getString(ru.zensabex.feature.settings.R.string.debug_info_text_was_copied, label))
    }

    private fun showToast(text: String) {
        toast?.cancel()
        toast = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT)
        toast?.show()
    }
}
