/*
 * Shows a client's individual offer on a Compose screen and turns the view model's one-shot events
 * into navigation, dialogs or an OTP launch. The view model is built from the navigation args. In
 * onCreate, results from the amount editor, document attachment, order flow, payment-method sheet,
 * showcase detail and OTP contract are routed back into it. Its state feeds both the detail view
 * and the action bar laid over it, while its events are observed against the view lifecycle and
 * dispatched by processEvent.
 */
package ru.zensabex.lk.presentation.offer

import ru.zensabex.core.domain.model.offer.ClientOfferId
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.analytics.EventSource
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs
import ru.zensabex.lk.presentation.common.onOrderResult
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs
import ru.zensabex.lk.presentation.offer.view.OfferActionView
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.presentation.showcase_offer_purchase.ClientOfferAmountsEditArgs
import ru.zensabex.lk.presentation.showcase_offer_purchase.ClientOfferAmountsEditFragment
import ru.zensabex.manager.presentation.manager_detail.InvestManagerContactsBottomSheet
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.presentation.common.bottom.OfferStructureBottomSheet
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.common.dialogs.ConfirmBottomSheet
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.utils.setDarkStatusBar
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ClientOfferDetailFragment : BaseComposeFragment() {
    private val args: ClientOfferDetailFragmentArgs by navArgs()
    /**
     * Built lazily, so the nav args are read on first access. That first access is in onCreate,
     * where the arguments already exist.
     */
    private val viewModel by alfaViewModel {
        ClientOfferDetailViewModel(ClientOfferId(args.args.clientOfferId), args.args.source)
    }

    /**
     * Stays null until onCreate registers the contract. A ShowOtp event arriving before then
     * launches nothing, because of the safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result listeners are registered here, before any child screen can return. Each one
        // forwards its result straight to the matching view model callback.
        with(ClientOfferAmountsEditFragment) { subscribeToAmountEditorResult(viewModel::onAmountsUpdated) }
        with(AttachDocumentFragment) { subscribeToAttachDocsResult(viewModel::onFilesAttached) }
        this.onOrderResult(viewModel::onNewOrder)
        // The payment-method sheet reports one of two choices: paying everything in rubles or
        // paying each item separately.
        CollectionPaymentMethodBottomSheet.onResult(this, viewModel::onPayAllInRubClicked, viewModel::onPaySeparatelyClicked)
        ShowcaseDetailFragment.onResult(fragment = this, viewModel::onActionButtonClick)
        // Only results of type OtpResult reach onOtpSuccess; any other result from the OTP screen
        // is dropped.
        otp = otpFragmentView.registerOtpContract(fragment = this) { if (it is OtpResult) viewModel.onOtpSuccess(it) }
    }

    override fun onStart() {
        super.onStart()
        activity?.setDarkStatusBar()
        activity?.setLightNavigationBar()
        // Handles the amount-warning dialog opened by showWarningSumEditor. Confirm goes to the
        // personal manager, while decline reopens the sum editor with true, unlike the plain edit
        // click, which passes false.
        ConfirmBottomSheet.onResult(this, onConfirm = viewModel::onPersonalManagerFromAmountClick) { viewModel.onSumEditorClick(true) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until the view model has emitted a first state.
        val viewState = viewModel.viewState.observeAsState().value ?: return
        // OfferActionView is emitted after the detail view in the same Box, so it is drawn on top
        // of it, anchored at TopStart.
        Box(Modifier.fillMaxSize().navigationBarsPadding(), Alignment.TopStart) {
            ClientOfferDetailView(
                state = viewState,
                onAmountEditClick = { viewModel.onSumEditorClick(false) },
                onProductClick = viewModel::onProductClick,
                onShowAll = ::showFullStructure,
                onBack = ::onBack,
                onScrollNavBar = ::onScrollNavBar,
            )
            OfferActionView(
                state = viewState.actionState,
                onDiscussWithManager = viewModel::onDiscussWithManager,
                onActionClick = viewModel::onActionButtonClick,
                onDisclaimerClick = { viewModel.onDisclaimerClick() },
            )
        }
    }

    /**
     * A scrolled content uses a light status bar. At the top it returns to the dark bar that
     * onStart sets.
     */
    private fun onScrollNavBar(isScrolled: Boolean) = when (isScrolled) {
        true -> activity?.setLightStatusBar()
        false -> activity?.setDarkStatusBar()
    }

    /**
     * Each event type maps to exactly one screen, dialog or launch. Navigation goes either through
     * generated directions (nav) or through NavigationScreen destinations (jNav).
     */
    private fun processEvent(event: ClientOfferDetailEvent) {
        when (event) {
            is ClientOfferDetailEvent.ShowProduct -> showProduct(event.id, event.collection)
            is ClientOfferDetailEvent.ShowPersonalManager -> process(event)
            is ClientOfferDetailEvent.ShowPayment -> process(event)
            is ClientOfferDetailEvent.ShowOtp -> otp?.launch(event.action)
            is ClientOfferDetailEvent.ShowSumEditor -> showSumEditor(event)
            is ClientOfferDetailEvent.ShowWarningSumEditor -> showWarningSumEditor()
            is ClientOfferDetailEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.disclaimerId))
            is ClientOfferDetailEvent.PaymentCurrencyPicker -> showPaymentCurrencyPicker()
            is ClientOfferDetailEvent.ShowRequisites -> process(event)
            is ClientOfferDetailEvent.ShowAttachDocuments -> jNav(NavigationScreen.AttachDocs(event.type))
            is ClientOfferDetailEvent.ShowRequisitesInput -> jNav(NavigationScreen.Payment.CollectionRequisites(event.collection, event.files))
        }
    }

    private fun process(event: ClientOfferDetailEvent.ShowRequisites) {
        // Requisites are always opened with the additional purchase marked as unavailable.
        val directions = ClientOfferDetailFragmentDirections.toMultiRequisites(ClientMultiRequisitesArgs(event.order, ClientAdditionalPurchase.Unavailable))
        nav(directions)
    }

    private fun showPaymentCurrencyPicker() {
        val directions = ClientOfferDetailFragmentDirections.toCollectionPaymentMethod()
        nav(directions)
    }

    private fun showFullStructure(type: StructureType, values: List<ValueStructureItem>, product: String?) {
        showDialog(OfferStructureBottomSheet.new(type, values, product))
    }

    private fun showProduct(id: ProductId, collection: ShortCollection) {
        val directions = ClientOfferDetailFragmentDirections.toClientProductDetails(ProductDetailsArgs.Individual(id, collection))
        nav(directions)
    }

    private fun process(event: ClientOfferDetailEvent.ShowPayment) {
        // a single item is paid as a replenishment, several items go to the collection payment confirmation
        if (event.order.orderItems.size == 1) {
            val orderItem = event.order.orderItems.first()
            // The single order item's fields are copied into a ShortClientProduct. Its purchase
            // request, money and the order's source go alongside it to the replenishment screen.
            // An order with zero items takes the else branch, as does one with two or more.
            val product = ShortClientProduct(
                productId = orderItem.identifier,
                specProductId = orderItem.specId,
                type = orderItem.type,
                displayName = orderItem.displayName,
                coloredImage = orderItem.image
            )
            jNav(NavigationScreen.Payment.Replenish(product, orderItem.purchaseRequest, event.order.source, orderItem.money))
        } else {
            val direction = ClientOfferDetailFragmentDirections.toPaymentConfirmation(ClientCollectionPaymentArgs(event.order))
            nav(direction)
        }
    }

    private fun process(event: ClientOfferDetailEvent.ShowPersonalManager) {
        // The manager sheet is opened with the analytics source fixed to INDIVIDUAL_OFFER.
        showDialog(InvestManagerContactsBottomSheet.newInstance(event.manager, true, EventSource.INDIVIDUAL_OFFER))
    }

    private fun showSumEditor(event: ClientOfferDetailEvent.ShowSumEditor) {
        // The offer, its products and the showAmountWarning flag are passed through unchanged from
        // the event.
        nav(ClientOfferDetailFragmentDirections.toClientOfferAmountsEdit(ClientOfferAmountsEditArgs(event.clientOffer, event.products, event.showAmountWarning)))
    }

    private fun showWarningSumEditor() {
        // The dialog's confirm and decline results are handled by the ConfirmBottomSheet listener
        // registered in onStart. Confirm is labeled "ask manager" and decline "change portfolio".
        val directions = ClientOfferDetailFragmentDirections.toAmountWarning(
            ConfirmDialogArgs(
                title = Text(R.string.fin_res_updated),
                text = Text(R.string.fin_res_updated_message),
                confirmText = Text(R.string.ask_manager),
                declineText = Text(R.string.change_portfolio)
            )
        )
        nav(directions)
    }
}
