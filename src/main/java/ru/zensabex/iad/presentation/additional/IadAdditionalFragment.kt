/*
 * Renders an editing screen for additional personal data: a read-only phone, an email field, a
 * masked INN field, a US-agent checkbox, an official-person selector and an optional position
 * field. The view model owns the form and state. The fragment draws each `viewState` emission and
 * forwards edits and clicks back to view-model handlers. One-off `viewEvents` go through
 * `processEvent`, which opens the selector sheet, shows warnings, launches OTP confirmation or
 * navigates. The OTP launcher is registered in `onViewCreated`, and a matching result returns to
 * the view model, which decides what comes next.
 */
package ru.zensabex.iad.presentation.additional

import ru.zensabex.ui.utils.alfaViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.iad.R
import ru.zensabex.iad.presentation.address_reg.common.getErrorText
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.PhoneInput
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.input.TextInputStatus
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.onKeyboardVisibility
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class IadAdditionalFragment : BaseComposeFragment() {

    private val args: IadAdditionalFragmentArgs by navArgs()
    /**
     * The view model is built from the navigation arguments, read lazily, so it can only be
     * created once the fragment has its arguments.
     */
    private val viewModel by alfaViewModel { IadAdditionalViewModel(args.args) }

    /**
     * This stays null until `onViewCreated` registers it. `processEvent` dereferences it with `!!`
     * for `ShowOtp`, so registration must happen before such an event is handled.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)

        // Events are bound to the view lifecycle, so they stop arriving when the view is destroyed
        // and resume with a new one.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        // Keyboard visibility is reported to the view model on every change. When the keyboard
        // hides, the focused input is cleared so it no longer holds the cursor.
        rootComposeView.onKeyboardVisibility { isShown ->
            viewModel.onFocusChanged(isShown)
            if (!isShown) view.clearFocus()
        }

        // Only `ChangePersonDataResult` outcomes reach the view model. Any other `OtpResult` type
        // is silently ignored.
        otp = otpFragmentView.registerOtpContract(this) { otpResult ->
            if (otpResult is OtpResult.ChangePersonDataResult) {
                viewModel.onOtpResult(otpResult)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The light bar styling is reapplied on every start, and is skipped when the fragment is
        // not attached to an activity.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {
        // The state is null until the first emission. In that case the content slot renders
        // nothing and the confirm button stays disabled.
        val state = viewModel.viewState.observeAsState().value

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
        ) {
            // `imePadding` keeps the scrolling form above the keyboard, while the outer box's
            // `systemBarsPadding` keeps it clear of the status and navigation bars.
            NavBarContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .imePadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(id = R.string.iad_change_data_additional_title),
                subtitle = stringResource(id = R.string.iad_change_data_subtitle_4),
                iconLeft = R.drawable.ic_chevron_left_24,
                onBackClick = { onBack() },
                content = { state?.let { viewState -> Content(viewState) } }
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
            ) {
                // The confirm button is hidden while the keyboard is shown
                val keyboardVisible = WindowInsets.isKeyboardVisible
                if (!keyboardVisible) {
                    // The button is enabled only when a state exists and reports `isValid` as
                    // true. A click goes straight to `onContinueClicked`.
                    VerticalButtonBlock(
                        ButtonParams(
                            type = ButtonType.RED_WHITE,
                            text = stringResource(R.string.confirm_with_sms_action),
                            enabled = state?.isValid == true
                        ),
                        viewModel::onContinueClicked,
                    )
                }
            }
        }
    }

    @Composable
    internal fun Content(state: IadAdditionalViewState) {
        // The phone number is display-only: input is disabled and changes are discarded. The info
        // icon opens a hint for the phone field.
        PhoneInput(
            value = state.phone,
            label = stringResource(R.string.iad_label_phone),
            icon = R.drawable.ic_circle_info_24,
            isEnable = false,
            onIconClicked = { showHint(it, LL.personal_change_data_phone, null) },
            onInputChange = {}
        )
        // Email is the one field given an explicit format error text. Other plain fields show an
        // empty comment when in error.
        RenderEmailField(state.form.email, state.showError)
        // Each '0' in the mask is a replaceable digit slot, so the INN takes 12 digits shown in
        // three groups of four.
        RenderSequenceField(
            field = state.form.inn,
            mask = Mask(maskText = "0000 0000 0000", charsForReplace = "0"),
            showError = state.showError
        )
        // Tapping the disclaimer opens an external page in the browser rather than navigating
        // inside the app.
        Disclaimer(
            text = stringResource(R.string.iad_change_data_additional_disclaimer)
        ) { openBrowser(url = "https://service.nalog.ru/inn.do") }
        // The label asks "not USA", so the checkbox shows the inverse of `isUsaAgent`. Tapping
        // either the row or the checkbox toggles through the same handler.
        Cell(
            middle = Middle.Title(stringResource(R.string.iad_label_not_usa)),
            right = Right.Checkbox(checked = !state.form.isUsaAgent, true),
            onClick = viewModel::onUsaCitizenClicked,
            onRightIconClick = { viewModel.onUsaCitizenClicked() }
        )
        // The shown text is derived from the stored raw value through `SelectorVariant`. A click
        // is delegated to the view model, which can answer with a `ShowPublicFacesBottom` event.
        Select(
            selectedValue = SelectorVariant.of(state.form.officialPerson.value).getVariantDisplayText(requireContext()),
            label = stringResource(R.string.iad_label_official_person),
            onClick = viewModel::onOfficialPersonClicked
        )
        // The position input exists only while the form marks it visible, so a hidden value is
        // neither rendered nor editable here.
        if (state.form.isOfficialPersonPositionVisible) {
            RenderField(field = state.form.officialPersonPosition, showError = state.showError)
        }
        Spacer(modifier = Modifier.height(32.dp))
    }

    /**
     * Every branch is one-shot. The selector sheet reports its choice to
     * `onNewPublicFacesSelected`, and the warning dialog uses the activity's fragment manager.
     */
    private fun processEvent(event: IadAdditionalViewEvent) {
        when (event) {
            is IadAdditionalViewEvent.NavigateBack -> onBack()

            is IadAdditionalViewEvent.ShowPublicFacesBottom ->
                event.run { showDialog(PublicFacesBottomSheet.new(selected, all, viewModel::onNewPublicFacesSelected)) }

            is IadAdditionalViewEvent.ShowWarning -> AlfaDialogFragment.show(
                fragmentManager = activity?.supportFragmentManager,
                title = getString(R.string.iad_warning_title),
                content = event.disclaimer,
                positiveActionTitle = getString(R.string.iad_ok)
            )

            is IadAdditionalViewEvent.ShowOtp -> otp!!.launch(event.action)

            is IadAdditionalViewEvent.ShowSuccess -> IadAdditionalFragmentDirections.toSuccess()
                .nav()
        }
    }

    @Composable
    private fun RenderEmailField(field: Field, showError: Boolean) =
        RenderField(
            field = field,
            showError = showError,
            errorMessage = stringResource(R.string.incorrect_format)
        )

    @Composable
    private fun RenderField(field: Field, showError: Boolean, errorMessage: String? = null) {
        // An error is shown only when the field is invalid and `showError` is set. For example, an
        // invalid email with `showError` false renders as Active with no comment. The same email
        // after `showError` turns true renders as Error with the format message. A field called
        // without `errorMessage` is marked Error with an empty comment.
        val (status, fieldErrorMessage) = if (!field.isValid() && showError) {
            TextInputStatus.Error to (errorMessage ?: "")
        } else {
            TextInputStatus.Active to ""
        }

        // The focus manager is captured during composition so the IME Next action can move focus
        // to the input below.
        val focusManager = LocalFocusManager.current

        TextInput(
            value = field.value,
            label = field.getName(requireContext()),
            comment = fieldErrorMessage,
            status = status,
            onInputChange = { viewModel.onFieldChanged(field, it) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
    }

    @Composable
    private fun RenderSequenceField(field: Field, mask: Mask, showError: Boolean) {
        val focusManager = LocalFocusManager.current
        // Unlike plain text fields, the error text comes from the field's `getErrorText`. Edits go
        // through `onMaskedFieldChanged` so the view model can handle the masked value separately,
        // and the keyboard is numeric.
        SequenceInput(
            value = field.value,
            label = field.getName(requireContext()),
            comment = field.getErrorText(showError),
            isError = !field.isValid() && showError,
            mask = mask,
            onInputChange = { viewModel.onMaskedFieldChanged(field, it) },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
    }
}
