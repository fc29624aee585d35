/*
 * Shows the app settings screen with Compose and carries out the one-shot events its view model
 * sends. The view model's viewState LiveData drives the Compose tree, and each toggle or row calls
 * a view model method. The view model answers with SettingsAppViewEvent values, which processEvent
 * turns into dialogs, navigation, a notification permission request or a launch of the auth
 * screen. For login, PIN and fingerprint changes, the auth screen returns the Request ordinal it
 * was started with, and the launcher callback uses it to choose the next step. onStart reloads
 * state each time the screen becomes visible.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import ru.zensabex.ui.utils.alfaViewModel
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.sub.app_settings.auth.SettingsAuthFragment
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.createSuccessMessage
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.addSafety
import ru.zensabex.ui.utils.navigateOnSystemPushes
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.showFingerprintDialog

class SettingsAppFragment : BaseComposeFragment() {

    private val args by navArgs<SettingsAppFragmentArgs>()
    /**
     * The view model is built lazily from the navigation arguments, so args is first read on first
     * use of viewModel.
     */
    private val viewModel by alfaViewModel {
        SettingsAppViewModel(args.args)
    }

    // The auth screen returns the ordinal of the Request it was launched with.
    private val productConfirmPassword = nonNullLauncher(SettingsAuthFragment.Contract()) { (_, requestOrdinal) ->
        when (Request.values()[requestOrdinal]) {
            // The ordinal is looked up in Request.values(), so it must come from openAuthFor; an
            // index outside the enum would throw.
            Request.CHANGE_LOGIN -> nav(SettingsAppFragmentDirections.toAdditionalLogin())

            // Only the flag tells the two PIN routes apart: true for SET_PIN_AND_FINGER here,
            // false for CHANGE_PIN below.
            Request.SET_PIN_AND_FINGER -> nav(SettingsAppFragmentDirections.toSettingsPin(true))

            Request.CHANGE_PIN -> nav(SettingsAppFragmentDirections.toSettingsPin(false))

            // FINGER does not navigate; it shows the fingerprint prompt on this screen.
            Request.FINGER -> showEnableFingerPrintPrompt()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with viewLifecycleOwner, so the observer is dropped when the view is
        // destroyed and added again when it is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only the first, so state that changed while the screen was
        // stopped is reloaded.
        viewModel.refresh()
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState starts at null. Until the first state arrives, the subtitle is empty and
        // no content is drawn.
        val viewState = viewModel.viewState.observeAsState().value

        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(CC.background.primary),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(R.string.settings_app_settings_title),
            subtitle = viewState?.displayName ?: "",
            iconLeft = R.drawable.ic_chevron_left_24,
            onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            content = { viewState?.let { Content(it) } },
        )
    }

    @Composable
    private fun ColumnScope.Content(viewState: SettingsAppViewState) {
        RenderMainSettings(
            tumblers = viewState,
            onChartClicked = viewModel::onChartClicked,
            onShowClosedProducts = viewModel::onShowClosedProducts,
            onCfaClicked = viewModel::onCfaClicked,
        )
        RenderPushSettings(
            showPushes = viewState.showPushes && viewState.systemPushEnabled,
            shakePushes = viewState.shakePushes,
            settingsEditable = viewState.settingsEditable,
            proNoticeBanner = viewState.proNoticeBanner,
            onPushClicked = viewModel::onPushClicked,
            onProNoticeClicked = viewModel::onProNoticeClicked,
        )
        // The whole state is passed as tumblers, together with changePasswordAvailable as its own
        // argument.
        RenderSecuritySettings(
            tumblers = viewState,
            changePasswordAvailable = viewState.changePasswordAvailable,
            onAdditionalLoginClicked = viewModel::onAdditionalLoginClicked,
            onPassClicked = viewModel::onPassClicked,
            onEnterByFingerClicked = viewModel::onEnterByFingerClicked,
            onPinClicked = viewModel::onPinClicked,
            onScreenshotsClicked = viewModel::onScreenshotsClicked,
        )
        // Leaves 32dp of empty space after the last section.
        Spacer(modifier = Modifier.height(32.dp))
    }

    private fun processEvent(viewEvent: SettingsAppViewEvent) {
        // Each event maps to exactly one UI action. ChangePassword navigates straight away without
        // going through the auth screen.
        when (viewEvent) {
            is SettingsAppViewEvent.DisablePin -> showDisablePinDialog()

            is SettingsAppViewEvent.DisableFingerPrint -> showDisableFingerPrintDialog()

            is SettingsAppViewEvent.PushesSystemDisabled -> showPushesSystemDisabled()

            is SettingsAppViewEvent.ApplySecure -> changeSecure(viewEvent)

            is SettingsAppViewEvent.OpenAuthFor -> openAuthFor(viewEvent)

            is SettingsAppViewEvent.RequestPushPermission -> requestPermissionForPush()

            is SettingsAppViewEvent.ChangePassword ->
                nav(SettingsAppFragmentDirections.toSettingsPassword())

            is SettingsAppViewEvent.ShowProNoticeMain -> showProNoticeMain()

            is SettingsAppViewEvent.ShowProNoticeBenefits -> showProNoticeBenefits()
        }
    }

    private fun openAuthFor(event: SettingsAppViewEvent.OpenAuthFor) {
        // This when has no else branch. Adding an OpenAuthFor case needs a branch here and a
        // matching Request branch in the launcher callback.
        val request = when (event) {
            SettingsAppViewEvent.OpenAuthFor.ChangeLogin -> Request.CHANGE_LOGIN
            SettingsAppViewEvent.OpenAuthFor.SetPinAndFinger -> Request.SET_PIN_AND_FINGER
            SettingsAppViewEvent.OpenAuthFor.ChangePin -> Request.CHANGE_PIN
            SettingsAppViewEvent.OpenAuthFor.ResetFinger -> Request.FINGER
        }
        productConfirmPassword.launch(request.ordinal)
    }

    private fun changeSecure(event: SettingsAppViewEvent.ApplySecure) {
        // Both steps use activity?, so nothing happens while the fragment is detached. The content
        // view is invalidated so it redraws once the showPrivateContent setting is applied.
        activity?.addSafety(event.showPrivateContent)
        activity?.window?.decorView
            ?.findViewById<View>(android.R.id.content)
            ?.invalidate()
    }

    private fun showDisableFingerPrintDialog() {
        // Only the positive action turns the fingerprint off. Pressing no or dismissing the dialog
        // calls switchFingerprint(true), so the view model sets it back to enabled.
        AlfaDialogFragment.show(
            fragmentManager = parentFragmentManager,
            title = getString(R.string.settings_app_activity_pin_code_set_dialog_text_view_delete_finger_print),
            positiveActionTitle = getString(R.string.settings_app_label_ok),
            negativeActionTitle = getString(R.string.settings_app_label_deny),
            onPositiveAction = { viewModel.switchFingerprint(false) },
            onNegativeAction = { viewModel.switchFingerprint(true) },
            onDismissAction = { viewModel.switchFingerprint(true) },
        )
    }

    private fun showDisablePinDialog() {
        // Only the positive action reaches the view model. Cancelling or dismissing the dialog
        // leaves the PIN as it was.
        AlfaDialogFragment.show(
            fragmentManager = parentFragmentManager,
            title = getString(R.string.settings_app_activity_pin_code_set_dialog_text_view_delete_pin_code),
            positiveActionTitle = getString(R.string.delete),
            negativeActionTitle = getString(R.string.settings_app_label_no),
            onPositiveAction = { viewModel.disablePin() },
            onNegativeAction = {},
            onDismissAction = {},
        )
    }

    private fun showEnableFingerPrintPrompt() {
        showFingerprintDialog(
            onSuccess = {
                showNotification(createSuccessMessage(R.string.settings_app_fingerprint_success_set))
                viewModel.switchFingerprint(true)
            },
            onFailed = { viewModel.switchFingerprint(false) },
        )
    }

    private fun showPushesSystemDisabled() {
        // The positive action leaves the app for the system notification settings. Pressing
        // understandably or dismissing the dialog forces push off, because the system blocks it
        // anyway.
        AlfaDialogFragment.show(
            fragmentManager = parentFragmentManager,
            title = getString(R.string.settings_app_settings_system_push_disabled_content),
            positiveActionTitle = getString(R.string.settings_app_settings_system_push_disabled_positive_text),
            negativeActionTitle = getString(R.string.understandably),
            onPositiveAction = { navigateOnSystemPushes() },
            onNegativeAction = { viewModel.forceDisablePush() },
            onDismissAction = { viewModel.forceDisablePush() },
        )
    }

    private fun requestPermissionForPush() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
        // versions there is nothing to request, so the push flow goes on directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)) {
                // Runs as the callback of the permission request so that the view model can read
                // the new permission state.
                viewModel.refreshAfterRequestPushPermission()
            }
        } else {
            viewModel.onPushClickedProceed()
        }
    }

    private fun showProNoticeMain() {
        // Both pro notice screens are opened through jNav with a NavigationScreen target instead
        // of this fragment's generated directions.
        jNav(NavigationScreen.ProNotice.Main)
    }

    private fun showProNoticeBenefits() {
        jNav(NavigationScreen.ProNotice.Benefits)
    }
}
