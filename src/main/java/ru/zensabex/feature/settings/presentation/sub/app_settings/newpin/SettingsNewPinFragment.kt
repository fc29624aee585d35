/*
 * Shows the new-PIN screen in Compose and reacts to one-shot events from its view model. The view
 * model is built with the setFinger navigation argument, and PIN input goes to onPinUpdated. Close
 * and ShowSuccess events come back through viewEvents, and both leave the screen through onBack.
 * ShowSuccess first shows a notification that the PIN was set.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.feature.settings.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.createSuccessMessage
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class SettingsNewPinFragment : BaseComposeFragment() {

    private val args: SettingsNewPinFragmentArgs by navArgs()

    private val viewModel: SettingsNewPinViewModel by alfaViewModel {
        SettingsNewPinViewModel(args.setFinger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // This is observed with viewLifecycleOwner, so events stop being delivered once the
        // fragment's view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view model posts a first state, because observeAsState starts
        // at null here.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = CC.background.primary)
                .systemBarsPadding()
        ) {
            NavBar(onBackClick = ::onBack)
            NewPinContent(
                viewState = viewState,
                onPinUpdated = viewModel::onPinUpdated,
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so the system bar colors are set again each time the screen
        // becomes visible.
        activity?.setThemedSystemBarsColor()
    }

    // region events
    private fun process(viewEvent: SettingsNewPinViewEvents) {
        when (viewEvent) {
            SettingsNewPinViewEvents.Close -> close()
            SettingsNewPinViewEvents.ShowSuccess -> success()
        }
    }
    // endregion

    // region actions
    private fun success() {
        showNotification(createSuccessMessage(R.string.settings_app_additional_pin_set))
        onBack()
    }

    private fun close() {
        onBack()
    }
    // endregion
}
