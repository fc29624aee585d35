/*
 * Drives the payment screen for a collection order: it builds the initial state from the
 * arguments, loads the payment methods and keeps only those that suit every order item, then pays
 * with the method the user picked. Screen state lives in one LiveData that is written through the
 * state delegate. One-off UI actions go out through post. Before any payment, a client-offer
 * collection is first bought through the repository, and only then is the chosen method run.
 * Binding and Google Pay payments share the isPaymentInProcess flag, which blocks a second start
 * until the current attempt has ended.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.CollectionId
import ru.zensabex.core.domain.model.payment.CommissionProduct
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.application.google_pay.GooglePay
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetPaymentMethodInteractor
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.payment.ClientGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.PayAllByBindingInteractor
import ru.zensabex.lk.domain.model.crm_events.client.CabinetPaymentScrnEvent
import ru.zensabex.lk.domain.model.crm_events.client.CrmOpType
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a lookup in the global Koin context, so callers may pass their own
 * instances. Both analytics and buyAnalytics resolve the same BuyAnalyticsFlow type.
 */
class ClientCollectionPaymentViewModel internal constructor(
    args: ClientCollectionPaymentArgs,
    private val analytics: BuyAnalyticsFlow = get(BuyAnalyticsFlow::class.java),
    internal val buyAnalytics: BuyAnalyticsFlow = get(BuyAnalyticsFlow::class.java),
    newsAnalytics: NewsAnalyticsFlow = get(NewsAnalyticsFlow::class.java),
    private val clientOfferAnalytics: ClientOfferAnalytics = get(ClientOfferAnalytics::class.java),
    private val googlePayInteractor: ClientGooglePayInteractor = get(ClientGooglePayInteractor::class.java),
    private val googlePay: GooglePay = GooglePay.INSTANCE,
    private val payAllByBindingInteractor: PayAllByBindingInteractor = get(PayAllByBindingInteractor::class.java),
    private val getPaymentMethodInteractor: GetPaymentMethodInteractor = get(GetPaymentMethodInteractor::class.java),
    private val clientOfferRepository: ClientOfferRepository = get(ClientOfferRepository::class.java),
    sendCrmEventInteractor: SilentSendCrmEventInteractor = get(SilentSendCrmEventInteractor::class.java)
) : BaseViewModel<ClientCollectionPaymentViewEvent>() {

    private val _viewState = NotNullMutableLiveData(initialState(args))
    /**
     * Assigning to state writes into _viewState, so every change made through this property
     * reaches viewState.
     */
    internal var state: ClientCollectionPaymentViewState by _viewState.delegate()
    /**
     * Observers get a new value only when it differs from the previous one, so assigning an equal
     * state does not redraw the screen.
     */
    val viewState: LiveData<ClientCollectionPaymentViewState> = Transformations.distinctUntilChanged(_viewState)

    /**
     * Set by payByBinding and payByGooglePay. It is cleared in their completion handlers or by the
     * Google Pay cancel and error callbacks.
     */
    private var isPaymentInProcess = false

    /**
     * Runs from the _viewState initializer while the object is still being built, so it works only
     * from args and never reads state.
     */
    private fun initialState(args: ClientCollectionPaymentArgs): ClientCollectionPaymentViewState {
        return ClientCollectionPaymentViewState(
            order = args.order,
            amountLimit = PaymentAmountLimit(
                minAmounts = listOf(args.order.fullPrice.copy(0.0))
            ),
            commissions = getCommissions(args.order)
        )
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        // Method loading starts before the screen analytics are sent. Its result arrives
        // asynchronously through onSuccessUI.
        loadData()
        // Regular collections report the screen to news analytics and to CRM with the same
        // per-item analytics list. Client offers report only a final-purchase show.
        if (!state.order.collection.isClientOffer) {
            newsAnalytics.onSelectPaymentMethodScreenShow(
                state.order.collection,
                state.order.orderItems.map { it.analytics }
            )
            sendCrmEventInteractor(
                CabinetPaymentScrnEvent(
                    type = CrmOpType.Collection,
                    products = state.order.orderItems.map { it.analytics },
                    collection = state.order.collection
                )
            )
        } else {
            clientOfferAnalytics.onFinalPurchaseShow(state.order.collection.analyticsId)
        }
    }

    fun onDisclaimerClick() {
        // The disclaimer gets every item's identifier, plus true when at least one item has a
        // commission.
        post(
            ClientCollectionPaymentViewEvent.ShowDisclaimer(
                DisclaimerId.CollectionsPaymentMethods(
                    state.order.orderItems.map { it.identifier },
                    state.order.orderItems.any { it.hasCommission }
                )
            )
        )
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Loading failures add SimpleErrorAction, so a retry runs the method request again.
        loadData()
    }

    fun onPayClicked() {
        // Without a selected method the click does nothing, and no purchase event is sent.
        val paymentMethod = state.paymentState.current ?: return
        sendPurchaseEvent(state.order.collection.id) {
            payByMethod(paymentMethod)
        }
    }

    private fun payByMethod(paymentMethod: PaymentMethod) {
        // ABAccount and SBP are accepted as methods, but choosing them starts no payment from this
        // screen.
        when (paymentMethod) {
            is PaymentMethod.Requisite -> post(ClientCollectionPaymentViewEvent.ShowRequisites(state.order))
            is PaymentMethod.NewCard -> post(ClientCollectionPaymentViewEvent.ShowAcquiring(state.order))
            is PaymentMethod.Binding -> payByBinding(paymentMethod)
            is PaymentMethod.GooglePay -> payByGooglePay(paymentMethod.merchantId)
            is PaymentMethod.ABAccount -> Unit
            is PaymentMethod.SBP -> Unit
        }
    }

    // Client offers are registered as purchased before payment; other collections go straight to payment
    private fun sendPurchaseEvent(id: CollectionId, onComplete: () -> Unit) {
        // Only an Individual id with a clientOfferId takes the offer branch. Any other id reaches
        // the elvis branch and pays at once, because the let block returns the launched job and is
        // never null for an offer.
        val buyItems = state.order.orderItems
        (id as? CollectionId.Individual)?.clientOfferId?.let { offerId ->
            val clientOfferItems = buyItems.map { buyItem ->
                Triple(buyItem.identifier, buyItem.purchaseRequest, buyItem.money)
            }
            clientOfferAnalytics.onReplenishClick(offerId)
            launchIO(true) {
                runCatching {
                    clientOfferRepository.buyClientOffer(offerId.id, clientOfferItems)
                }.onCompleteUI { onComplete() }
            }
        } ?: onComplete()
    }

    private fun payByGooglePay(merchantId: String) {
        if (isPaymentInProcess) return
        onPaymentStateChange(isStarted = true)
        post(
            ClientCollectionPaymentViewEvent.OpenGooglePay(
                paymentData = googlePay.createPayment(state.order.orderItems.first().money, merchantId)
            )
        )
    }

    fun onSelectClick() {
        post(
            ClientCollectionPaymentViewEvent.ShowPaymentMethodSelector(
                current = state.paymentState.current,
                paymentMethods = state.paymentState.availableMethods
            )
        )
    }

    fun onMethodChanged(paymentMethod: PaymentMethod) {
        // Only the current selection changes; the list of available methods stays as loaded.
        state = state.setPaymentState(state.paymentState.setCurrent(paymentMethod))
    }

    fun onGooglePaySuccess(token: String) {
        // The order must be a Collection with a firstOrderAmount; otherwise the token is dropped
        // and no request is sent.
        val order = state.order as? ClientOrder.Collection ?: return
        val orderItems = order.orderItems
        val firstOrderAmount = order.firstOrderAmount ?: return
        launchIO(true) {
            runCatching {
                googlePayInteractor(token, orderItems, firstOrderAmount)
            }
            .onSuccessUI { orderIds ->
                buyAnalytics.onClientBuyCollections(order)
                post(
                    ClientCollectionPaymentViewEvent.ShowPaymentSuccess(
                        order = order,
                        ordersId = orderIds,
                        paymentMethod = state.paymentState.current!!
                    )
                )
            }
            .onFailureUI {
                showErrorMessage(R.string.error_title_common)
            }
            .onCompleteUI {
                // Clearing the flag on completion lets the user pay again after either outcome.
                onPaymentStateChange(false)
            }
        }
    }

    fun onGooglePayCancel() {
        onPaymentStateChange(false)
    }

    fun onGooglePayError() {
        buyAnalytics.onPaymentFailure()
        onPaymentStateChange(false)
    }

    fun onCommissionClicked() {
        buyAnalytics.onCommissionHintClicked(state.order.collection.analyticsId)
        post(
            ClientCollectionPaymentViewEvent.ShowCommissionBottom(
                incrementCommission = state.commissions.first().tariff?.increment ?: emptyList(),
                products = state.commissions
            )
        )
    }

    internal fun onPaymentStateChange(isStarted: Boolean) {
        isPaymentInProcess = isStarted
    }

    private fun payByBinding(binding: PaymentMethod.Binding) {
        if (isPaymentInProcess) return
        onPaymentStateChange(isStarted = true)
        launchIO(true) {
            runCatching {
                payAllByBindingInteractor(binding.binding, state.order.orderItems)
                    .apply {
                        // A partial result is still treated as success. For example, three items
                        // returning two order ids logs a payment failure, then posts
                        // ShowPaymentSuccess with those two ids.
                        if (this.size < state.order.orderItems.size) {
                            analytics.onPaymentFailure()
                        }
                    }
            }
            .onSuccessUI { orderIds ->
                buyAnalytics.onClientBuyCollections(state.order)
                post(
                    ClientCollectionPaymentViewEvent.ShowPaymentSuccess(
                        order = state.order,
                        ordersId = orderIds,
                        paymentMethod = binding
                    )
                )
            }
            .onFailureUI {
                showErrorMessage(R.string.error_title_common)
            }
            .onCompleteUI {
                onPaymentStateChange(false)
            }
        }
    }

    private fun loadData(): Job = launchIO(true) {
        runCatching {
            val order = state.order
            // Cards are allowed only when every item has acquiring enabled. A single item without
            // it removes all acquiring methods.
            val isCardEnabled = order.orderItems.all { it.acquiringEnabled }
            val amountLimit = state.amountLimit
            // The request uses the first item's purchase request and identifier and always asks
            // with acquiringEnabled true. The card restriction is applied locally in the filter.
            getPaymentMethodInteractor(
                requestId = order.orderItems.first().purchaseRequest.id,
                acquiringEnabled = true,
                id = order.orderItems.first().identifier
            ).filter {
                it.isMethodSuitable(amountLimit, order, isCardEnabled)
            }
        }.onSuccessUI { availableMethods ->
            val requisitesMethod = if (state.order.collection.isClientOffer) {
                availableMethods.firstOrNull { it is PaymentMethod.Requisite }
            } else {
                null
            }
            state = state.setPaymentState(state.paymentState.toShow(availableMethods, requisitesMethod))
        }.onFailureUI {
            addErrorAction(SimpleErrorAction)
        }
    }

    private fun getCommissions(order: ClientOrder.Collection): List<CommissionProduct> {
        // Only fund items carry commissions. Each tariff is looked up by fundId and is null when
        // fundTariffs has no entry.
        return order.orderItems.filter { it.identifier.isFund }.map { item ->
            CommissionProduct(
                displayName = item.displayName,
                image = item.image,
                amount = item.money,
                tariff = order.fundTariffs[item.identifier.fundId]
            )
        }
    }

    private fun PaymentMethod.isMethodSuitable(
        limit: PaymentAmountLimit,
        order: ClientOrder.Collection,
        isAcquiringEnabled: Boolean
    ): Boolean {
        // Acquiring methods are rejected when any item disallows cards.
        if (isAcquiring && !isAcquiringEnabled) return false
        // The method must accept every item's currency and sum. For example, with one item in each
        // of two currencies, a method enabled for only one of them is dropped.
        return order.orderItems.all { item ->
            isEnabledForCurrency(item.money.currency) && limit.isSumValid(item.money, this)
        }
    }
}
