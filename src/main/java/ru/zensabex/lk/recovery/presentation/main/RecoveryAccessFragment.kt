/*
 * Runs a two-step access recovery screen: phone number entry, then passport number entry. The
 * Compose content is redrawn from the view model's viewState, while one-shot viewEvents are
 * observed separately and handled by process, which closes the screen, launches the OTP flow,
 * navigates to the final screen or shows an error. The OTP launcher is registered in onCreate, and
 * its results go back to the view model. Text edits and button clicks call view model methods
 * directly.
 */
package ru.zensabex.lk.recovery.presentation.main

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.recovery.R
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureActionResult
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.keyboard.ButtonInfo
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsButton
import ru.zensabex.ui.compose.components.keyboard.KeyboardStepsState
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.setThemedSystemBarsColor
import ru.zensabex.ui.utils.BaseViewModelFactory

internal class RecoveryAccessFragment : BaseComposeFragment() {
    override val onBackPressed: () -> Unit = { viewModel.onBackClick() }

    /**
     * ViewModelProvider keeps the instance in the fragment's ViewModelStore, so the factory runs
     * only when no stored instance exists, and state survives configuration changes.
     */
    private val viewModel: RecoveryAccessViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            RecoveryAccessViewModel()
        }).get(RecoveryAccessViewModel::class.java)
    }

    /**
     * Stays null until onCreate registers it; process uses a safe call, so a ShowOtp event before
     * registration is silently dropped.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result contracts must be registered before the fragment is started, hence
        // onCreate. Results of any other type are ignored.
        otp = otpFragmentView.registerOtpContract(this) {
            if (it is AccessRecoverySecureActionResult) {
                viewModel.onOtpResult(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // events never reach a dead view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    @Composable
    override fun FragmentContent() {
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBar(title = stringResource(R.string.recover_title), onBackClick = viewModel::onBackClick)
            // viewState is null until the view model posts its first value; until then only the
            // nav bar is shown.
            state?.let {
                Content(it)
            }
        }
    }

    @Composable
    private fun ColumnScope.Content(state: RecoveryAccessViewState) {
        // remember keeps one FocusRequester across recompositions, shared by whichever input the
        // current step shows.
        val focusRequester = remember { FocusRequester() }

        // Both inputs report to the same onTextChange, so the view model must decide which field
        // the text belongs to.
        if (state.isFirst) {
            PhoneInput(
                value = state.phoneStr,
                label = stringResource(R.string.recover_phone),
                focusRequester = focusRequester,
                onInputChange = viewModel::onTextChange
            )
        } else {
            // Each 0 in the mask is replaced by a typed character, giving four characters, a
            // space, then six, 11 visible characters in all.
            SequenceInput(
                value = state.passportStr,
                label = stringResource(R.string.recover_passport),
                mask = Mask(maskText = "0000 000000", charsForReplace = "0"),
                focusRequester = focusRequester,
                onInputChange = viewModel::onTextChange
            )
        }

        Informer(
            message = stringResource(if (state.isFirst) R.string.recover_hint_1 else R.string.recover_hint_2),
            onClick = { }
        )

        // The weighted spacer takes the leftover height and pushes the step buttons to the bottom,
        // above the keyboard because of imePadding.
        Spacer(modifier = Modifier.weight(1f))

        // Move focus to the input shortly after the step changes
        LaunchedEffect(state.isFirst) {
            // The effect is keyed on isFirst, so it runs on first composition and again on each
            // step switch; a pending delay is cancelled when the key changes.
            delay(200)
            focusRequester.requestFocus()
        }

        // The shadow separates the buttons from the content only while the keyboard is open.
        Surface(shadowElevation = if (WindowInsets.isKeyboardVisible) 6.dp else 0.dp) {
            KeyboardStepsButton(
                state = getKeyboardStepsState(state),
                onBackClicked = viewModel::onForgotClick,
                onNextClicked = viewModel::onNextClick
            )
        }
    }

    @Composable
    private fun getKeyboardStepsState(state: RecoveryAccessViewState): KeyboardStepsState {
        // This branches on step, while the input choice above uses isFirst. For step 0 the
        // forgot-phone button is shown on the left; any other step gives currentStep 1 of 2 with
        // the left button hidden.
        return if (state.step == 0) {
            KeyboardStepsState(
                currentStep = 0, stepCount = 2,
                leftButtonInfo = ButtonInfo(text = stringResource(R.string.recover_forget_phone), enabled = true, visible = true),
                rightButtonInfo = ButtonInfo(visible = true, enabled = state.isNextEnabled())
            )
        } else {
            KeyboardStepsState(
                currentStep = 1, stepCount = 2,
                leftButtonInfo = ButtonInfo(visible = false),
                rightButtonInfo = ButtonInfo(visible = true, enabled = state.isNextEnabled())
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the themed bar colours are restored after returning from another
        // screen such as the OTP flow.
        activity?.setThemedSystemBarsColor()
    }

    private fun process(event: RecoveryAccessViewEvents) {
        when (event) {
            is RecoveryAccessViewEvents.Close -> onBack()
            is RecoveryAccessViewEvents.ShowOtp -> otp?.launch(event.action)
            is RecoveryAccessViewEvents.ShowFinal -> {
                // The keyboard is hidden before navigating so it does not stay open over the final
                // screen.
                hideKeyboard()
                RecoveryAccessFragmentDirections.toFinal(event.args).nav()
            }
            is RecoveryAccessViewEvents.ShowErrorNotification -> showErrorMessage(event.message)
        }
    }
}
