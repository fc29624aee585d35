/*
 * Runs the phone-entry step of onboarding as a Compose screen. Typed digits and button taps go to
 * OnboardingPhoneViewModel, which sends back viewState for drawing and one-off
 * OnboardingPhoneEvent values on viewEvents. onEvent turns each event into a navigation, an
 * activity launch, a PDF viewer or a notification permission request. Results that come back, from
 * the stories activity closing and from the scanner bottom sheet, are passed to the view model so
 * it picks the next step. Registration navigation goes through a separate RegNavigationViewModel,
 * which is observed from onViewCreated.
 */
package ru.zensabex.lk.presentation.registrationV2.phone

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.lk.LL
import ru.zensabex.lk.NavGraphDirections
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.lk.presentation.registration.RegNavigationViewModel
import ru.zensabex.lk.presentation.registration.observeRegNavigator
import ru.zensabex.lk.presentation.registrationV2.scanner_dialog.ScannerDialogBottomSheet
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.BaseViewModelFactory
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class OnboardingPhoneFragment : BaseComposeFragment() {

    /**
     * Pressing back here finishes the whole host activity instead of popping a back stack entry.
     */
    override val onBackPressed: () -> Unit = { activity?.finish() }

    /**
     * The lookup is lazy, so ViewModelProvider runs on first use after attach. The model is scoped
     * to this fragment, so it survives configuration changes but not leaving the screen.
     */
    private val viewModel: OnboardingPhoneViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { OnboardingPhoneViewModel() },
        )[OnboardingPhoneViewModel::class.java]
    }
    /**
     * This has the same fragment scope. Its navToReg calls are acted on by the observeRegNavigator
     * subscription set up in onViewCreated.
     */
    private val regNavigator: RegNavigationViewModel by lazy {
        ViewModelProvider(
            this,
            BaseViewModelFactory { RegNavigationViewModel() },
        )[RegNavigationViewModel::class.java]
    }

    /**
     * This is registered as a field initializer because activity result launchers must be
     * registered before the fragment is started. The returned value is ignored, so any return from
     * the stories activity just calls onStoriesView.
     */
    private val storyResultContract: ActivityResultLauncher<StoriesArgs> =
        registerForActivityResult(StoriesActivity.Contract()) { viewModel.onStoriesView() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
        observeBase(viewModel)
        // Events are bound to the view lifecycle, so they are delivered only while the view
        // exists, and the observer is dropped when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::onEvent)
        // The bottom sheet reports back through a fragment result, and the confirmed flag is
        // forwarded unchanged to the view model.
        ScannerDialogBottomSheet.subscribeScannerBottomSheetResult(this) { confirmed ->
            viewModel.onPassportBottomSheetConfirm(confirmed)
        }
        // Each navigation that regNavigator emits is carried out with this fragment's nav.
        observeRegNavigator(regNavigator) { it.nav() }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState yields null until the LiveData first emits. The reads below fall back to
        // empty text and no error in that case.
        val viewState by viewModel.viewState.observeAsState()
        val keyboardVisible = WindowInsets.isKeyboardVisible
        val focusRequester = remember { FocusRequester() }

        Column(
            modifier = Modifier
                .background(CC.background.primary)
                .fillMaxSize()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar()
            ScreenTitle(title = stringResource(R.string.onboarding_phone_title))
            PhoneInput(
                value = viewState?.phoneNumber.orEmpty(),
                label = stringResource(R.string.login_enter_phone_number),
                comment = viewState?.errorMessage.orEmpty(),
                isError = viewState?.errorMessage.isNullOrEmpty().not(),
                focusRequester = focusRequester,
                onInputChange = viewModel::onPhoneChange,
            )
            // The weighted Box takes all remaining height, which pushes the buttons to the bottom.
            // Tapping this empty area dismisses the keyboard.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .clearClickable {
                        hideKeyboard()
                    }
            )
            Column(
                modifier = Modifier.imePadding(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                val buttonText = stringResource(R.string.general_continue)
                // While the keyboard is visible, a compact KeyboardButton replaces the full block.
                // The disclaimer link is therefore reachable only with the keyboard hidden, and
                // both variants call the same onButtonClick.
                if (keyboardVisible) {
                    KeyboardButton(
                        text = buttonText,
                        onClick = viewModel::onButtonClick,
                    )
                } else {
                    VerticalButtonBlock(
                        button = ButtonParams(
                            type = ButtonType.RED_WHITE,
                            text = buttonText,
                        ),
                        onButtonClick = viewModel::onButtonClick,
                        disclaimerText = LL.reg_step_1_disclaimer,
                        onDisclaimerClick = viewModel::onDisclaimerClick,
                    )
                }
            }
        }

        // The effect is keyed on Unit, so focus is requested once when the screen enters
        // composition, not on each recomposition. By then PhoneInput has attached the requester.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * AuthByLogin and AuthByPhone both open the login screen and differ only in the input type
     * they pass. AttachDocs always opens the passport scanner document type.
     */
    private fun onEvent(event: OnboardingPhoneEvent) {
        when (event) {
            is OnboardingPhoneEvent.Registration -> regNavigator.navToReg(event.product)
            is OnboardingPhoneEvent.ShowStory -> storyResultContract.launch(event.args)
            is OnboardingPhoneEvent.ShowDisclaimer -> PdfViewerFragment.start(requireContext(), event.url)
            is OnboardingPhoneEvent.RequestPushPermission -> requestPermissionForPush()
            is OnboardingPhoneEvent.AuthByLogin -> navToLogin(LoginScreenInputType.LOGIN_ONLY)
            is OnboardingPhoneEvent.AuthByPhone -> navToLogin(LoginScreenInputType.HIDDEN_PHONE)
            is OnboardingPhoneEvent.ShowPassportScannerAlert -> NavGraphDirections.toScannerDialog().nav()
            is OnboardingPhoneEvent.RegMethodOffer -> NavGraphDirections.toRegMethodPicker().nav()

            is OnboardingPhoneEvent.AttachDocs ->
                NavigationScreen.AttachDocs(DocumentsType.PassportScanner).jNav()
        }
    }

    private fun requestPermissionForPush() {
        // On API 33 (TIRAMISU) and above, POST_NOTIFICATIONS is a runtime permission, so it is
        // requested first and registration continues from the callback. Below that no request
        // exists and registration starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(arrayOf(Manifest.permission.POST_NOTIFICATIONS)) {
                viewModel.toRegistration()
            }
        } else {
            viewModel.toRegistration()
        }
    }

    /**
     * This builds the shared login direction, sets the given input type on it and navigates in a
     * single expression.
     */
    private fun navToLogin(type: LoginScreenInputType) = NavGraphDirections.toLogin()
            .setType(type).nav()
}
