/*
 * Renders a Compose screen where the user checks a residential address, edits it through an
 * autocomplete sheet or field-by-field inputs, and marks whether it matches the registration
 * address. Data flows one way: the view model's viewState LiveData drives the composables, and
 * user actions call view model methods. One-off viewEvents come back through processEvent to
 * navigate, open the address sheet or launch the OTP flow. ShowOtp events rely on the launcher
 * registered in onViewCreated, whose result is handed back to the view model.
 */
package ru.zensabex.iad.presentation.address_fact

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.iad.R
import ru.zensabex.iad.presentation.address_reg.autocomplete.AutocompleteAddressBottomSheet
import ru.zensabex.iad.presentation.common.IadTextInput
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.onKeyboardVisibility

class IadFactAddressFragment : BaseComposeFragment() {

    private val viewModel by alfaViewModel<IadFactAddressViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)

        // Observing with viewLifecycleOwner ties event delivery to the view, so events stop once
        // the view is destroyed even if the fragment itself survives.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        // Until this assignment runs, otp stays null and processEvent drops any ShowOtp event
        // through its safe call.
        otp = otpFragmentView.registerOtpContract(this) { viewModel.onOptResult(it) }

        // Clearing focus when the keyboard hides lets the full-address input gain focus again on
        // the next tap, which is what fires its onFocusChanged handler.
        rootComposeView.onKeyboardVisibility { isVisible ->
            if (!isVisible) view.clearFocus()
        }
    }

    @Composable
    override fun FragmentContent() {

        // The state is null until the first value is emitted. Until then the nav bar content
        // below renders nothing.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(id = R.string.iad_address_fact_check_your_data),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = viewModel::onBackClicked
            ) {
                viewState?.let { state ->
                    SectionTitle(text = stringResource(id = R.string.iad_fact_address_house))

                    RenderFactAddress(state)

                    RenderAddressSwitcher(state)
                }
            }
            // NavBarContainer takes the remaining height through weight(1f), so this button block
            // keeps its own height at the bottom of the column.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.iad_change_contacts_bottom_action),
                ),
                onButtonClick = viewModel::onConfirmClicked
            )
        }
    }

    @Composable
    fun RenderAddressSwitcher(state: IadAddressNewState) {
        // Tapping the cell and tapping the checkbox both call onSwitcherClick. The checkbox only
        // reflects factAddressSameRegistrationAddress, so it changes only when the view model
        // emits a new state.
        Cell(
            middle = Middle.MultilineTitleInverse(
                stringResource(id = R.string.iad_address_fact_check_your_data),
                stringResource(id = R.string.iad_the_same_address),
            ),
            right = Right.Checkbox(state.factAddressSameRegistrationAddress),
            onClick = viewModel::onSwitcherClick,
            onRightIconClick = {
                viewModel.onSwitcherClick()
            }
        )
    }

    @Composable
    fun RenderRegAddress(state: IadAddressNewState) {
        SectionTitle(text = stringResource(id = R.string.iad_address_check_your_data))
        val context = LocalContext.current
        // Registration fields are display-only. Each label is resolved from the field through the
        // current Android context.
        for (field in state.registrationAddressForm.fields) {
            TextInput(
                value = field.value,
                label = field.getName(context),
                status = TextInputStatus.ReadOnly
            )
        }
    }

    @Composable
    fun RenderFactAddress(state: IadAddressNewState) {
        // Two paths request the editor: a click on the column and focus gained by the input. Both
        // emit editFullAddress, and processEvent answers the resulting event by showing the
        // autocomplete sheet.
        Column(
            modifier = Modifier.elementClickable { viewModel.editFullAddress() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            TextInput(
                value = state.rawFactAddress,
                label = stringResource(id = R.string.iad_address_full_address_label),
                onFocusChanged = {
                    if (it.isFocused) {
                        viewModel.editFullAddress()
                    }
                }
            )
        }

        // Each input reports edits together with its own field object, so the view model knows
        // which field changed. The state's showError flag is applied to every field at once.
        for (field in state.factAddressForm.fields) {
            IadTextInput(
                field = field,
                showError = state.showError,
                onInputChange = {
                    viewModel.onFieldChanged(field, it)
                }
            )
        }
    }


    private fun processEvent(event: IadAddressNewViewEvent) {
        when (event) {
            is IadAddressNewViewEvent.NavigateBack -> onBack()
            is IadAddressNewViewEvent.EditFullAddress ->
                showDialog(
                    AutocompleteAddressBottomSheet.new(
                        initialValue = event.initialData,
                        onSelectClicked = viewModel::onSuggestSelected,
                        null
                    )
                )
            is IadAddressNewViewEvent.ShowOtp ->
                otp?.launch(event.action)
            is IadAddressNewViewEvent.NavigateToFinal ->
                nav(IadFactAddressFragmentDirections.toChangePersonalDataFinal(event.args))
        }
    }

    /**
     * This is nullable because it can only be assigned after the fragment exists, in
     * onViewCreated.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null
}
