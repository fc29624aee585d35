/*
 * Renders the purchase confirmation step of registration as a Compose screen with three consent
 * blocks and a buy button, and turns one-off view-model events into navigation, dialogs and
 * launches. Every tap goes to RegConfirmationViewModel. Its viewState LiveData feeds
 * FragmentContent, and its viewEvents stream is handled by processEvent. OTP results come back
 * through the otp launcher into onOtpSuccess. The IIS warning result is subscribed in onCreate.
 * When state.isShaked is set, each block whose value is not accepted shakes sideways once, and the
 * public-person selector is drawn as an error.
 */
package ru.zensabex.lk.presentation.registration.payment

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.iad.presentation.additional.PublicFacesBottomSheet
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.form_editor.FormEditorArgs
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.pdf_viewer.PdfViewerFragment
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs
import ru.zensabex.lk.presentation.registration.steeperToString
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.common.AlfaDialogFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.utils.nonNullLauncher
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.common.Select
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.selection_controls.Checkbox
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

class RegConfirmationFragment : BaseComposeFragment() {

    /**
     * The view model gets the inner payload args.args, not the whole navigation args object.
     */
    private val args by navArgs<RegConfirmationFragmentArgs>()

    private val viewModel: RegConfirmationViewModel by alfaViewModel {
        RegConfirmationViewModel(args = args.args)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts.
     * Only GuestBuyProductResult reaches the view model; every other OtpResult is dropped.
     */
    private val otp = nonNullLauncher(OtpFragment.Contract()) {
        when (it) {
            is OtpResult.GuestBuyProductResult -> viewModel.onOtpSuccess(it)
            else -> {}
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the LiveData emits a first state, the screen composes nothing.
        val state = viewModel.viewState.observeAsState().value ?: return
        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .navigationBarsPadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(id = R.string.iad_change_data_additional_title),
            subtitle = state.stepper.steeperToString(),
            onBackClick = { onBack() }
        ) {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                RenderOfficialPerson(state = state)

                Spacer(modifier = Modifier.height(24.dp))

                RenderAgreementUsa(state = state)

                Spacer(modifier = Modifier.height(24.dp))

                RenderAgreement(state = state)

                // This weighted spacer takes all leftover height in the column, which keeps the
                // buy button at the bottom when the consent blocks are shorter than the screen.
                Spacer(modifier = Modifier.weight(1f))

                // The button is always enabled, so any consent check can only run after the tap
                // inside onBuyClicked; the shake blocks react to the resulting state.isShaked.
                BaseButton(
                    type = ButtonType.RED_WHITE,
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.buy_title),
                    enabled = true,
                    onClick = viewModel::onBuyClicked
                )
            }
        }
    }

    @Composable
    fun RenderOfficialPerson(state: RegConfirmationViewState) {
        // A local flag drives getShakeAnimation. Its end callback sets the flag back to false, so
        // a later trigger can flip it to true again.
        var shaked by remember { mutableStateOf(false) }
        val shakeAnimation = getShakeAnimation(shaked) { shaked = false }
        // Shake the block once when validation failed
        if (state.isShaked && state.form.isOfficialPersonValid.not()) {
            // The constant key "" means the effect starts once when this branch enters
            // composition. Later recompositions do not restart it. Another shake needs the
            // condition to turn false and then true again.
            LaunchedEffect("") { shaked = true }
        }

        // graphicsLayer moves only the drawn pixels, not the layout. The dp offset is converted to
        // pixels inside the layer scope.
        Column(
            modifier = Modifier.graphicsLayer { translationX = shakeAnimation.value.toPx() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The cell sends the negated current value. For example, with isOfficialPerson true, a
            // tap sends false.
            Cell(
                middle = Middle.Title(stringResource(id = R.string.registration_payment_agreement_public_person)),
                right = Right.Checkbox(state.form.isOfficialPerson),
                onClick = { viewModel.onAgreementOfficialPersonUpdatedNew(!state.form.isOfficialPerson) }
            )

            // The selector appears only while the checkbox is unchecked. When isOfficialPerson is
            // false, the user must pick a variant from officialPerson.value.
            if (!state.form.isOfficialPerson) {
                // The stored value is mapped to a SelectorVariant and shown as localized text
                // through requireContext.
                Select(
                    selectedValue = SelectorVariant.of(state.form.officialPerson.value)
                        .getVariantDisplayText(requireContext()),
                    label = stringResource(id = ru.zensabex.iad.R.string.iad_label_official_person),
                    isError = state.form.isOfficialPersonValid.not() && state.isShaked,
                    onClick = viewModel::onOfficialPersonClicked
                )
            }
        }
    }

    @Composable
    fun RenderAgreementUsa(state: RegConfirmationViewState) {
        var shaked by remember { mutableStateOf(false) }
        val shakeAnimation = getShakeAnimation(shaked) { shaked = false }
        // Same one-shot shake as above, triggered while agreementUsa is false after a submit.
        if (state.isShaked && state.agreementUsa.not()) {
            LaunchedEffect("") { shaked = true }
        }

        Column(
            modifier = Modifier.graphicsLayer { translationX = shakeAnimation.value.toPx() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tapping the cell sends the negation of agreementUsa.
            Cell(
                middle = Middle.Title(stringResource(id = R.string.registration_payment_agreement_usa)),
                right = Right.Checkbox(state.agreementUsa),
                onClick = { viewModel.onAgreementUsaUpdated(!state.agreementUsa) }
            )
        }
    }

    @Composable
    fun RenderAgreement(state: RegConfirmationViewState) {
        var shaked by remember { mutableStateOf(false) }
        val shakeAnimation = getShakeAnimation(shaked) { shaked = false }
        // Same shake pattern, keyed on the main agreement being false.
        if (state.isShaked && state.agreement.not()) {
            LaunchedEffect("") { shaked = true }
        }

        Column(
            modifier = Modifier.graphicsLayer { translationX = shakeAnimation.value.toPx() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Text and checkbox share one row, so the long agreement text wraps beside the box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The HTML resource is parsed with flags 0 (legacy mode) and converted to an
                // AnnotatedString. A tap anywhere in the text opens the document via
                // onShowEdoAgreement, whatever the offset.
                ClickableText(
                    text = HtmlCompat.fromHtml(stringResource(id = R.string.registration_payment_agreement), 0)
                        .toAnnotatedString(),
                    modifier = Modifier.weight(3f),
                    style = Styles.cellsPrimary.copy(color = CC.text.primary),
                    onClick = { viewModel.onShowEdoAgreement() }
                )
                // Only the checkbox toggles agreement. Tapping the text does not change it.
                Checkbox(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    checked = state.agreement,
                    onClick = { viewModel.onAgreementUpdated(!state.agreement) }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeBase wires the base-class handling. viewEvents is observed with
        // viewLifecycleOwner, so events stop arriving once the view is destroyed.
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed in onCreate so the IIS warning screen's result can come back here.
        // viewModel::onReplenish is the first handler; the second navigates to onboarding.
        with(YouHaveIisFragment) {
            subscribeToYouHaveIisResult(viewModel::onReplenish) {
                RegConfirmationFragmentDirections.toOnboarding().nav()
            }
        }
    }

    private fun processEvent(event: RegConfirmationViewEvent) {
        when (event) {
            is RegConfirmationViewEvent.NavigateMain -> activity?.let {
                AuthActivity.startAuthActivity(it)
            }
            is RegConfirmationViewEvent.ToOtp -> otp.launch(event.action)
            is RegConfirmationViewEvent.Payment -> showPaymentConfirmation(event)
            is RegConfirmationViewEvent.Warning -> showWarningDialog(text = event.text)
            is RegConfirmationViewEvent.ShowPdfAgreement -> showPdfAgreement(event.uri)

            is RegConfirmationViewEvent.EditForm -> showEditForm(event.formId, event.active.id)
            is RegConfirmationViewEvent.YouHaveIis ->
                RegConfirmationFragmentDirections.toIisWarning(YouHaveIisArg(event.ads)).nav()
            is RegConfirmationViewEvent.CreatePassword ->
                RegConfirmationFragmentDirections.toCreatePassword(CreatePasswordArgs(event.jwt, event.dest)).nav()
            is RegConfirmationViewEvent.SetPincode ->
                RegConfirmationFragmentDirections.toPincodeCreate(PinCreateArgs(event.token, event.dest)).nav()

            is RegConfirmationViewEvent.ShowPublicFacesBottom ->
                showDialog(PublicFacesBottomSheet.new(event.selected, event.all, viewModel::onNewPublicFacesSelected))
        }
    }

    private fun showWarningDialog(text: String) {
        // The dialog uses the activity's fragment manager, which is null when the fragment is
        // detached. It has only a positive OK action.
        AlfaDialogFragment.show(
            fragmentManager = activity?.supportFragmentManager,
            title = getString(R.string.warning_title),
            content = text,
            positiveActionTitle = getString(R.string.ok)
        )
    }

    private fun showPdfAgreement(uri: String) {
        // The PDF viewer opens through its own start helper with the event's uri and a fixed
        // agreement title.
        PdfViewerFragment.start(
            context = requireContext(),
            uri = uri,
            titleText = getString(R.string.agreement_fragment_title)
        )
    }

    private fun showPaymentConfirmation(event: RegConfirmationViewEvent.Payment) {
        // The order and requisites from the event are carried over unchanged into the payment
        // confirmation screen's args.
        RegConfirmationFragmentDirections.toPaymentConfirmation(
                PaymentConfirmationArgs(
                    order = event.order,
                    requisites = event.requisites
                )
            ).nav()
    }

    private fun showEditForm(formId: FormId, id: FieldId) {
        // The form id and field id are wrapped in FormEditorArgs for the formEditorNew
        // destination.
        RegConfirmationFragmentDirections.formEditorNew(FormEditorArgs(formId, id)).nav()
    }
}
