/*
 * Shows an address-change screen in Compose and passes every user action to IadAddressViewModel,
 * which holds the screen state and sends back one-off events. State drives a full-address selector
 * and one text input per form field. Events open an address autocomplete bottom sheet, launch the
 * OTP flow, go back or move to the success screen. The OTP launcher is registered in
 * onViewCreated, and ShowOtp events rely on it existing by then.
 */
package ru.zensabex.iad.presentation.address_reg

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.iad.presentation.common.IadTextInput
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.onKeyboardVisibility

internal class IadAddressFragment : BaseComposeFragment() {

    private val args by navArgs<IadAddressFragmentArgs>()

    /**
     * The view model is built lazily from the navigation arguments, so args are read on first use
     * rather than at construction.
     */
    private val viewModel by alfaViewModel {
        IadAddressViewModel(
            args = args.args,
        )
    }

    /**
     * A back press is handed to the view model instead of popping directly; the screen only leaves
     * when a NavigateBack event arrives in processEvent.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackClicked() }

    /**
     * Stays null until onViewCreated registers the contract; the ShowOtp branch below asserts it
     * is set.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }

        // Keyboard visibility is reported to the view model as focus state, and hiding the
        // keyboard also clears view focus so no field keeps a cursor.
        rootComposeView.onKeyboardVisibility { isKeyboardShown ->
            viewModel.onFocusChanged(isKeyboardShown)

            if (!isKeyboardShown) {
                view.clearFocus()
            }
        }

        // Only ChangePersonDataResult outcomes reach the view model; any other OtpResult is
        // dropped here.
        otp = otpFragmentView.registerOtpContract(this) { otpResult ->
            if (otpResult is OtpResult.ChangePersonDataResult) {
                viewModel.onOtpResult(otpResult)
            }
        }
    }

    @Composable
    override fun FragmentContent() {
        // The value is null until the LiveData first emits; the nav bar content then renders no
        // fields, while the continue button is still shown.
        val state = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) makes the container fill the height left over, which keeps the button
            // block pinned at the bottom.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(ru.zensabex.iad.R.string.iad_change_data_address_title),
                subtitle = stringResource(ru.zensabex.iad.R.string.iad_change_data_subtitle_3),
                iconLeft = ru.zensabex.iad.R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onBackClicked,
                content = {
                    if (state != null) {
                        // The selector shows the current raw address as its placeholder; a tap
                        // asks the view model for autocomplete, which returns as a
                        // ShowAutocomplete event.
                        RenderSearchFullAddress(
                            state.displayRawAddress,
                            viewModel::showAutocomplete
                        )
                        RenderInputs(
                            state = state
                        )
                    }
                }
            )

            VerticalButtonBlock(
                    button = ButtonParams(
                        ButtonType.RED_WHITE,
                        stringResource(ru.zensabex.iad.R.string.iad_continue),
                    ),
                onButtonClick = viewModel::onContinueClicked
            )
        }
    }

    @Composable
    private fun RenderSearchFullAddress(
        value: String,
        onClick: () -> Unit
    ) {
        Select(
            label = stringResource(ru.zensabex.iad.R.string.iad_address_full_address_label),
            comment = stringResource(ru.zensabex.iad.R.string.iad_change_data_address_comment),
            placeHolder = value,
            onClick = onClick
        )
    }

    @Composable
    internal fun RenderInputs(
        state: IadAddressViewState,
    ) {
        // One input per field, in the form's field order; each edit reports the field with its new
        // text, and a single showError flag applies to all inputs.
        state.permanentForm.fields.forEach { field ->
            IadTextInput(
                field = field,
                onInputChange = { string -> viewModel.onFieldChanged(field, string) },
                showError = state.showError
            )
        }
    }

    private fun processEvent(event: IadAddressViewEvent) {
        when (event) {
            is IadAddressViewEvent.NavigateBack -> onBack()

            is IadAddressViewEvent.ShowAutocomplete -> {
                // The sheet opens with the event's initial value and sends the chosen suggestion
                // to onSuggestSelected.
                this.showDialog(
                    AutocompleteAddressBottomSheet.new(
                        event.initialValue,
                        viewModel::onSuggestSelected,
                        null
                    )
                )
            }
            is IadAddressViewEvent.ShowOtp -> {
                otp!!.launch(event.action)
            }
            is IadAddressViewEvent.ShowSuccess -> {
                nav(IadAddressFragmentDirections.toSuccess())
            }
        }
    }
}
