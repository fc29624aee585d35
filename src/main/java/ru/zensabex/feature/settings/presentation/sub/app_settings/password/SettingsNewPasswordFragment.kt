/*
 * A password-change screen built with Compose: one field for the old password, two for the new
 * one, and a continue button at the bottom. The layout is drawn from the view model's LiveData
 * state, and each field's input goes back to its own view-model handler. One-off events from the
 * view model arrive through process. On ShowSuccess the screen shows a notification and navigates
 * back.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.createSuccessMessage
import ru.zensabex.ui.compose.components.buttons.KeyboardButtonAuto
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.feature.settings.R

class SettingsNewPasswordFragment : BaseComposeFragment() {

    /**
     * ViewModelProvider keeps the instance tied to this fragment, so the factory lambda only runs
     * when no view model is stored yet.
     */
    private val viewModel: SettingsNewPasswordViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { SettingsNewPasswordViewModel() }).get(SettingsNewPasswordViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, even
        // while the fragment itself lives on.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so the system bar colours are applied again each time the
        // screen comes back into view.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts with null until the LiveData has a value, so nothing is drawn
        // before the first state arrives.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        // remember keeps one FocusRequester across recompositions, so the LaunchedEffect below
        // focuses the same field that holds it.
        val oldPassFocus = remember { FocusRequester() }

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding()
        ) {
            NavBar(showDivider = false, onBackClick = ::onBack)
            ScreenTitle(
                title = stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_title),
            )
            // weight(1f) lets the scrolling area take all leftover height, which keeps the
            // continue button pinned below it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f)
            ) {
                BodyTitle(stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_old_title), textAlign = TextAlign.Start)
                // Only the old password field gets the focus requester, so it is the one focused
                // on entry.
                RenderPass(
                    state = viewState.oldPass,
                    label = stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_old_label),
                    onInputChange = viewModel::onOldPassChanged,
                    focusRequester = oldPassFocus
                )
                BodyTitle(stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_new_title), textAlign = TextAlign.Start)
                Paragraph(LL.generate_password_text, Styles.bodyPrimary)
                RenderPass(
                    state = viewState.pass1,
                    label = stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_new1_label),
                    onInputChange = viewModel::onPass1Changed,
                )
                RenderPass(
                    state = viewState.pass2,
                    label = stringResource(ru.zensabex.feature.settings.R.string.settings_app_additional_edit_password_new2_label),
                    onInputChange = viewModel::onPass2Changed,
                )
            }
            // The button's enabled state comes only from viewState.isEnable, which the view model
            // computes.
            KeyboardButtonAuto(
                text = stringResource(id = R.string.general_continue),
                enabled = viewState.isEnable,
                onClick = viewModel::onAcceptClick
            )
            // Give the screen a moment to lay out before focusing the old password field
            LaunchedEffect(Unit) {
                // Keyed on Unit, this runs once when the screen enters composition, not on every
                // recomposition caused by typing, so focus is not pulled back to the old password
                // field.
                delay(100)
                oldPassFocus.requestFocus()
            }
        }
    }

    private fun process(e: SettingsNewPasswordViewEvents) {
        // Only ShowSuccess is handled here; any other event is ignored.
        if (e == SettingsNewPasswordViewEvents.ShowSuccess) onSuccess()
    }

    private fun onSuccess() {
        // The notification is shown before onBack, so it is already queued when this screen is
        // left.
        showNotification(createSuccessMessage(R.string.settings_app_additional_password_changed))
        onBack()
    }
}
