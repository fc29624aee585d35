/*
 * Shows a form where the user enters a tax number, marks public-official and US-agent status,
 * picks an official person type and confirms. The fragment draws itself from the view model's
 * viewState and sends every tap and edit to the view model. The view model answers through one-off
 * viewEvents, which processEvent turns into navigation, an OTP launch, a bottom sheet or a warning
 * dialog. The OTP launcher is registered in onViewCreated and its result flows back into the view
 * model, so the OTP step depends on that registration having run first.
 */
package ru.zensabex.iad.presentation.tax

import ru.zensabex.ui.utils.alfaViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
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
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.utils.getName
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.iad.R
import ru.zensabex.iad.presentation.additional.PublicFacesBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.SequenceInput
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.openBrowser

class TaxAndPublicOfficialFragment : BaseComposeFragment() {

    /**
     * The single view model instance for this fragment, built by alfaViewModel from the given
     * lambda; the Compose content, the event handler and the OTP callback all talk to it.
     */
    private val viewModel by alfaViewModel { TaxAndPublicOfficialViewModel() }

    /**
     * Stays null until onViewCreated registers the OTP contract, so a ShowOtp event that arrives
     * earlier is silently dropped by the safe call in processEvent.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties event delivery to the view, so observation stops
        // when the view is destroyed and starts again with a new view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        // Whatever result the OTP screen returns is handed straight to the view model's
        // onOptResult; the fragment does not inspect it.
        otp = otpFragmentView.registerOtpContract(this) { viewModel.onOptResult(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Draws nothing until viewState holds a value, because observeAsState starts from the
        // LiveData's current value, which may be null.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives the scrolling container all the height left over, which keeps the
            // button block below pinned to the bottom of the column.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                title = stringResource(R.string.feature_settings_confirmation_label_inn_and_public_official),
                onBackClick = viewModel::onBackClicked,
                iconLeft = R.drawable.ic_chevron_left_24
            ) {
                RenderInnField(viewState.form.inn)
                Cell(
                    middle = Middle.Title(stringResource(R.string.iad_agreement_public_person)),
                    right =
                    Right.Checkbox(checked = viewState.form.isOfficialPerson),
                    onClick = { viewModel.onAgreementOfficialPersonUpdated() },
                    divider = true
                )
                // The official person selector is shown only while isOfficialPerson is false, so
                // ticking the checkbox above removes it on the next state emission and unticking
                // brings it back.
                if (viewState.form.isOfficialPerson.not()) {
                    val officialPersonType = viewState.form.officialPerson
                    Select(
                        selectedValue = SelectorVariant.of(officialPersonType.value).getVariantDisplayText(
                            context = requireContext()
                        ),
                        label = stringResource(R.string.iad_label_official_person),
                        onClick = viewModel::onOfficialPersonClicked
                    )
                }
                // The checkbox shows the inverse of isUsaAgent to match its label, so checked
                // means isUsaAgent is false and each tap asks the view model to flip it.
                Cell(
                    middle = Middle.Title(stringResource(R.string.iad_label_not_usa)),
                    right =
                    Right.Checkbox(checked = viewState.form.isUsaAgent.not(), enabled = true),
                    onClick = { viewModel.onAgreementUsaUpdated() },
                    divider = true
                )
                Spacer(modifier = Modifier.height(32.dp))
            }
            // The confirm button stays disabled until form.isValid() passes; taps go to
            // onConfirmClicked.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.iad_change_contacts_bottom_action),
                    enabled = viewState.form.isValid()
                ),
                onButtonClick = viewModel::onConfirmClicked,
            )
        }
    }

    @Composable
    private fun RenderInnField(innField: Field) {
        val focusManager = LocalFocusManager.current
        // Each edit passes the Field itself together with the new text, so the view model knows
        // which form entry changed; the input is flagged as an error whenever that field fails its
        // own isValid check.
        SequenceInput(
            value = innField.value,
            label = innField.getName(requireContext()),
            isError = innField.isValid().not(),
            onInputChange = { viewModel.onMaskedFieldChanged(innField, it) },
            mask = Mask(
                maskText = "0000 0000 0000",
                charsForReplace = "0"
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Next) }
            )
        )
        Disclaimer(
            text = stringResource(R.string.iad_change_data_additional_disclaimer),
            // Any link in the disclaimer opens the tax service's INN lookup page
            onClick = { openBrowser(url = "https://service.nalog.ru/inn.do") }
        )
    }


    /**
     * LiveData delivers each event here on the main thread, and each branch maps exactly one event
     * type to a single UI action.
     */
    private fun processEvent(viewEvent: TaxAndPublicOfficialViewEvent) {
        when (viewEvent) {
            is TaxAndPublicOfficialViewEvent.NavigateBack -> onBack()
            is TaxAndPublicOfficialViewEvent.ShowOtp -> otp?.launch(viewEvent.action)
            is TaxAndPublicOfficialViewEvent.NavigateToFinal -> {
                nav(TaxAndPublicOfficialFragmentDirections.toChangePersonalDataFinal(viewEvent.args))
            }

            is TaxAndPublicOfficialViewEvent.ShowPublicFacesBottom -> {
                // The sheet receives both the current selection and the full list; the user's
                // choice returns through onNewPublicFacesSelected rather than through another
                // event.
                showDialog(
                    PublicFacesBottomSheet.new(
                        selected = viewEvent.selected,
                        all = viewEvent.all,
                        onSelectClicked = viewModel::onNewPublicFacesSelected
                    )
                )
            }

            is TaxAndPublicOfficialViewEvent.ShowWarning -> {
                // The dialog uses the activity's fragment manager rather than this fragment's, and
                // its body text comes from the event's disclaimer.
                AlfaDialogFragment.show(
                    fragmentManager = activity?.supportFragmentManager,
                    title = getString(R.string.iad_warning_title),
                    content = viewEvent.disclaimer,
                    positiveActionTitle = getString(R.string.iad_ok)
                )
            }
        }
    }
}
