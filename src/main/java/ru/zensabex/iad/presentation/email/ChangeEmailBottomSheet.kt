/*
 * A bottom sheet where the user types a new email address. Typing and presses of "next" go to
 * ChangeEmailViewModel. The view model's state drives the text field and its error line. Its
 * one-off events either start the OTP confirmation flow or open the final confirmation screen. The
 * OTP launcher is registered in onCreate, and its result goes back to the view model through
 * onOptResult.
 */
package ru.zensabex.iad.presentation.email

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.iad.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.BaseViewModelFactory

class ChangeEmailBottomSheet : BaseBottomSheet() {
    /**
     * Created lazily through the factory and scoped to this sheet, so every access after the first
     * returns the same instance.
     */
    private val viewModel by lazy { ViewModelProvider(this, BaseViewModelFactory({ ChangeEmailViewModel() })).get(ChangeEmailViewModel::class.java) }
    /**
     * Stays null until onCreate runs. Because the event handler uses a safe call, a ShowOtp event
     * that arrives while this is null does nothing.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens in onCreate so the launcher exists before the view starts observing
        // events.
        otp = otpFragmentView.registerOtpContract(this) { viewModel.onOptResult(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties the observer to the view, so it is removed when
        // the view is destroyed and is not added twice when the view is recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
    }

    @Composable
    override fun Content() {
        val viewState = viewModel.viewState.observeAsState().value
        val focusRequester = remember { FocusRequester() }

        Column(
            modifier = Modifier.background(CC.background.primary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(R.string.feature_settings_change_email_title),
                onCloseClick = { dismiss() }
            )

            // Before the view model publishes a state, only the header and the button are drawn.
            // The email field appears with the first state.
            if (viewState != null) {
                val emailField = viewState.emailField
                val errorMessage = viewState.errorRes
                // A non-null error resource puts the field into Error and shows the resolved
                // string as its comment. Otherwise the field is Active with an empty comment.
                val (status, message) = if (errorMessage != null) {
                    TextInputStatus.Error to stringResource(errorMessage)
                } else {
                    TextInputStatus.Active to ""
                }
                TextInput(
                    value = emailField.value,
                    label = emailField.getName(requireContext()),
                    comment = message,
                    status = status,
                    focusRequester = focusRequester,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { viewModel.onNextClicked() }),
                    onInputChange = { viewModel.onEmailChanged(it) }
                )
            }

            // Both this button and the keyboard's Next action call onNextClicked, so the two reach
            // the same view model step.
            KeyboardButton(stringResource(R.string.next)) { viewModel.onNextClicked() }
        }

        // Because it is keyed on Unit, this runs once each time Content enters composition. It
        // waits 200 ms, then requests focus on the email field.
        LaunchedEffect(Unit) {
            delay(200)
            focusRequester.requestFocus()
        }
    }

    private fun process(viewEvent: ChangeEmailViewEvent) {
        when(viewEvent) {
            is ChangeEmailViewEvent.ShowOtp -> otp?.launch(viewEvent.action)
            is ChangeEmailViewEvent.NavigateFinal -> showFinal(viewEvent.email)
        }
    }

    private fun showFinal(email: String) {
        // The label comes from a string resource, and the text is the email carried by the
        // NavigateFinal event.
        val direction = ChangeEmailBottomSheetDirections.toChangePersonalDataFinal(
            ChangePersonalDataFinalArgs(
                label = Text(R.string.feature_settings_confirmation_label_email),
                text = Text(email),
            )
        )
        direction.nav()
    }
}
