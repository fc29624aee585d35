/*
 * Drives the payment screen: on creation it loads the product's payment options into a
 * PaymentScreenState held in viewState, then rebuilds that state as the user changes amount,
 * currency and payment method. A pay click validates the amount against the limits, records a
 * client-offer purchase if the source is one, then branches by payment method into an OTP, a
 * card-binding charge, Google Pay, an SBP bank app, the acquiring page or the requisites. Binding
 * and Google Pay payments are followed by status polling and SBP by a status check on return, and
 * success ends on the final screen together with the additional purchase. Effects reach the view
 * as PaymentScreenEvent through post, while network calls run on IO through runCatchingOnIO or
 * runOverlayOnIO and come back through the onSuccessUI and onFailureUI callbacks. Most handlers do
 * nothing while state is null, that is, before the first load finishes or while a reload runs.
 */
package ru.zensabex.lk.presentation.payment

import android.net.Uri
import ru.zensabex.core.domain.model.offer.ClientOfferId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureAction
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureActionResult
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.OrderId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentStatus
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.Analytics
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BannerPosition
import ru.zensabex.lk.analytics.flow.BuyAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ClientOfferAnalytics
import ru.zensabex.lk.application.google_pay.GooglePay
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.ProductPaymentInteractor
import ru.zensabex.lk.domain.interactor.RequestSignRequired
import ru.zensabex.lk.domain.interactor.otp.GetClientAdditionalPurchaseInteractor
import ru.zensabex.lk.domain.interactor.payment.CheckSbpStatusInteractor
import ru.zensabex.lk.domain.interactor.payment.ClientGooglePayInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPaymentStatusInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.interactor.payment.PayByBindingInteractor
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.domain.repository.ClientOfferRepository
import ru.zensabex.lk.domain.repository.PaymentRepository
import ru.zensabex.lk.domain.repository.SbpRepository
import ru.zensabex.lk.navigation.args.PaymentScreenArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegateNullable
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.lk.R

/**
 * Every collaborator except args defaults to a lookup in the global Koin container, so tests can
 * pass their own instances; args supplies the product id, the initial purchase request, amount,
 * default method, source, horizon period and a preloaded additional purchase.
 */
internal class PaymentScreenViewModel(
    internal val args: PaymentScreenArgs,
    private val productPaymentInteractor: ProductPaymentInteractor = KoinJavaComponent.get(ProductPaymentInteractor::class.java),
    private val googlePay: GooglePay = GooglePay.INSTANCE,
    internal val analytics: Analytics = KoinJavaComponent.get(Analytics::class.java),
    private val bannerAnalytics: BannerAnalyticsFlow = KoinJavaComponent.get(BannerAnalyticsFlow::class.java),
    private val clientOfferAnalytics: ClientOfferAnalytics = KoinJavaComponent.get(ClientOfferAnalytics::class.java),
    private val payByBindingInteractor: PayByBindingInteractor = KoinJavaComponent.get(PayByBindingInteractor::class.java),
    private val clientGooglePayInteractor: ClientGooglePayInteractor = KoinJavaComponent.get(ClientGooglePayInteractor::class.java),
    private val paymentRepository: PaymentRepository = KoinJavaComponent.get(PaymentRepository::class.java),
    private val sbpRepository: SbpRepository = KoinJavaComponent.get(SbpRepository::class.java),
    internal val getPaymentStatusInteractor: GetPaymentStatusInteractor = KoinJavaComponent.get(GetPaymentStatusInteractor::class.java),
    private val clientOfferRepository: ClientOfferRepository = KoinJavaComponent.get(ClientOfferRepository::class.java),
    private val getAdditionalPurchaseInteractor: GetClientAdditionalPurchaseInteractor = KoinJavaComponent.get(GetClientAdditionalPurchaseInteractor::class.java),

    private val checkSbpStatusInteractor: CheckSbpStatusInteractor = KoinJavaComponent.get(CheckSbpStatusInteractor::class.java),

    internal val buyFlowAnalytics: BuyAnalyticsFlow = KoinJavaComponent.get(BuyAnalyticsFlow::class.java),

    internal val getYandexPromoInteractor: GetYandexPromoInteractor = KoinJavaComponent.get(GetYandexPromoInteractor::class.java),
) : BaseViewModel<PaymentScreenEvent>() {

    // Set only after a bank app is opened in showBankApp and cleared by onSbpResult, so returning
    // to the screen checks the SBP status once per opened payment.
    internal var checkSbp: Boolean = false

    // Keeps the sign-required error while the passport photo is requested, so onPhotoAttached can
    // resume signRequest with the same product data.
    private var error: RequestSignRequired? = null
    // Cache for loadAdditionalPurchase: while it is non-null, callers get it at once without a
    // request; a successful load fills it and a failed one leaves it null.
    internal var additionalPurchase: ClientAdditionalPurchase? = args.additionalPurchase

    private val viewState = MutableLiveData<PaymentScreenState?>(null)
    // Reading and writing state goes through viewState, so each assignment here is what the screen
    // observes.
    internal var state: PaymentScreenState? by delegateNullable(viewState)

    // Observers receive a new value only when it differs by equals from the previous one, so a
    // copy equal to the current state triggers no redraw.
    val mainState: LiveData<PaymentScreenState?> = viewState.distinctUntilChanged()

    // Runs before the properties declared below it are initialized; the prefetch has no callback,
    // so it runs without the modal loader.
    init {
        load(args.purchaseRequest)
        loadAdditionalPurchase()
    }

    // Declared after init, so nothing called from init may touch it; every cashback request is
    // launched through this holder.
    private val yandexCashJob = JobHolder(viewModelScope)

    // A new logger is created on every access, since this is a getter rather than a stored value.
    override val logger: ErrorLogger get() = createErrorLogger()

    // LoadError repeats the load with the request that failed; SbpGetStatusError repeats the SBP
    // status check; other actions get only the base handling.
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action is LoadError) {
            load(action.purchaseRequest)
        } else if (action is SbpGetStatusError) {
            getSbpStatus()
        }
    }

    // Clearing state first makes every input handler a no-op until the new result arrives. A
    // failure from the interactor, or from building the state in mapCatching, goes to
    // ensureLoading with a LoadError for this request.
    private fun load(purchaseRequest: PurchaseRequest?) {
        state = null
        viewModelScope.launch { runCatchingOnIO {
            productPaymentInteractor.invoke(
                id = args.productId,
                purchaseRequest = purchaseRequest, isReplenish = args.isReplenish,
                amount = args.amount, activeMethod = args.defaultMethod
            )
        }.mapCatching {
            // Default amount of the selected currency; if the map has no entry for it, the !!
            // throws and mapCatching turns the throw into a load failure.
            val amount = it.defaultAmounts[it.currency]!!.toDouble()
            val paymentState = PaymentMethodState(it.methods, it.selectedMethod)
            // initialAmount keeps the starting amount so payByMethod can report it next to the
            // paid amount; a missing additional purchase in args becomes Unavailable. The built
            // state then passes through setPaymentState, setCurrency and setAmount, the same
            // setters the input handlers call.
            PaymentScreenState(
                paymentState = paymentState,
                prototype = it.orderItemPrototype,
                isReplenish = it.replenish,
                amountState = AmountFieldState(
                    visualAmount = amount,
                    currency = it.currency,
                    availableCurrencies = it.currencies,
                    amounts = it.defaultAmounts,
                ),
                amountLimit = it.amountLimit,
                tariff = it.tariff,
                balanceInPortfolio = it.balance,
                actionState = BuyActionButtonFieldState(enabled = true),
                initialAmount = amount,
                adsBanner = it.banner,
                yandexBanner = it.yandexBanner,
                yandexCashback = it.yandexCashback,
                additionalPurchase = args.additionalPurchase ?: ClientAdditionalPurchase.Unavailable,
                source = args.source,
                coloredImage = it.coloredImage
            )
                .setPaymentState(paymentState)
                .setCurrency(it.currency)
                .setAmount(amount)
        }.onSuccessUI {
            state = it
        }.ensureLoading(LoadError(purchaseRequest)) }
    }

    // When documents are required but not yet attached, the error is stored and the photo screen
    // opened; onPhotoAttached calls back here with the files. Otherwise an OTP is shown for a
    // ClientBuyProduct action, and its ClientSinglePurchaseResult reloads the screen in
    // onOtpSuccess.
    internal fun signRequest(error: RequestSignRequired, documents: PassportFiles? = null) {
        if (error.isDocumentsRequired && documents == null) {
            this.error = error
            post(PaymentScreenEvent.ShowPhoto)
            return
        }
        val action = SecureAction.ClientBuyProduct(
            error.product, error.replenish, args.horizonPeriod, args.source, files = documents
        )
        post(PaymentScreenEvent.ShowOtp(action))
    }

    internal fun showIisFullBottom() {
        post(PaymentScreenEvent.ShowIisFullBottom)
        // Analytics is sent only once a state is loaded; the bottom sheet is posted either way.
        state?.let { analytics.refillOver(it.order.orderItem.analytics) }
    }

    fun onCurrencySelected(currency: Currency) {
        // setAmount is called without an argument after the currency switch, as in
        // onMethodChanged.
        state?.let { state = it.setCurrency(currency).setAmount() }
    }

    fun onAmountChanged(amount: Double) {
        // The cashback request goes out only when the loaded state carries a cashback value, and
        // it is given the new amount.
        state?.let {
            state = it.setAmount(amount)
            loadNewYandexCashback(amount, it.yandexCashback)
        }
    }

    private fun loadNewYandexCashback(amount: Double, yandexCashback: Long?) {
        // A null cashback means the state offers none, so there is nothing to recalculate.
        if (yandexCashback == null) return

        yandexCashJob.launch {
            // debounce amount input before requesting the cashback
            delay(300)
            // State is read again after the delay, so the latest value is used; if a reload
            // cleared it in the meantime, nothing is requested.
            val state = state ?: return@launch

            withContext(Dispatchers.Main) {
                // The loading mark and the final update are written on Main, and the fetch runs on
                // IO between them.
                this@PaymentScreenViewModel.state = state.yandexCashbackLoading()
            }

            val result = withContext(Dispatchers.IO) {
                fetchNewYandexCashback(amount)
            }

            withContext(Dispatchers.Main) {
                // The update is built from the snapshot taken before the loading mark, together
                // with the fetched result.
                updateNewYandexCashback(state, result)
            }
        }
    }

    // The method is read before validation; an invalid amount stops here after validateAmount has
    // shown the limit error.
    fun onPayClicked() {
        state?.let {
            val method = it.paymentState.current
            if (!validateAmount(it)) return@let

            sendPurchaseEvent(it.source, it.order.orderItem) {
                payByMethod(method)
            }
        }
    }

    // Sources other than a client offer start the payment at once. For a client offer, the click
    // is logged and the item's identifier, request and money are sent as one triple under the
    // loader. A failure is shown as an error, and the payment itself is started from the
    // onCompleteUI callback.
    private fun sendPurchaseEvent(source: PurchaseSource?, items: OrderItem, onComplete: () -> Unit) {
        if (source !is PurchaseSource.ClientOfferSource) return onComplete()
        val value = Triple(items.identifier, items.purchaseRequest, items.money)
        clientOfferAnalytics.onReplenishClick(ClientOfferId(source.id))

        viewModelScope.launch { runOverlayOnIO {
            clientOfferRepository.buyClientOffer(source.id, listOf(value))
        }.onFailureUI { showError(it) }
            .onCompleteUI { onComplete() } }
    }

    private fun payByMethod(method: PaymentMethod) {
        state?.let {
            val replenish = it.isReplenish
            val amount = it.visualMoney
            // Analytics gets both the current visual money and initialAmount, so a changed amount
            // can be told from the default one.
            analytics.onPurchase(it.order.orderItem.analytics, replenish, method, amount, it.initialAmount)

            // Methods not listed here start nothing.
            when (method) {
                is PaymentMethod.ABAccount -> payByABAccount(method.account)
                is PaymentMethod.Binding -> payByBinding(it, method.binding)
                is PaymentMethod.GooglePay -> payByGooglePay(method.merchantId)
                is PaymentMethod.SBP -> onSbpClick(it, method.apps)
                is PaymentMethod.NewCard -> payNewCard(it)
                is PaymentMethod.Requisite -> showRequisites(it)
                else -> {}
            }
        }
    }

    // Only an OTP is posted here; when it succeeds, onOtpSuccess sends an
    // ABPaymentSecureActionResult to the final screen with no order ids.
    private fun payByABAccount(account: ABAccount) {
        state?.let {
            val identifier = it.prototype.request.id
            val action = ABPaymentSecureAction(
                identifier = identifier,
                account = account,
                amount = it.visualMoney
            )
            post(PaymentScreenEvent.ShowOtp(action))
        }
    }

    // Posts once the additional purchase is known, either from the cache or loaded under the
    // loader, and uses the state captured at click time.
    private fun showRequisites(currentState: PaymentScreenState) {
        loadAdditionalPurchase {
            post(
                PaymentScreenEvent.ShowRequisites(
                    currentState.order, it, currentState.order.fullPrice.currency
                )
            )
        }
    }

    // saveBinding, set by onSaveBindingChanged, tells the acquiring screen whether to keep the new
    // card.
    private fun payNewCard(currentState: PaymentScreenState) {
        loadAdditionalPurchase {
            post(PaymentScreenEvent.ShowAcquiring(currentState.order, it, currentState.saveBinding))
        }
    }

    fun onCommissionClicked() {
        state?.let { currentState: PaymentScreenState ->
            val list = currentState.incrementCommission
            // With no commission in the state, no bottom sheet is posted.
            val commission = currentState.commission ?: return@let
            post(PaymentScreenEvent.ShowCommissionBottom(list, commission))
        }
    }

    // The in-process flag blocks a second launch while one is running. It is set before the sheet
    // opens, and onGooglePaySuccess requires it. onGooglePayCancel, onGooglePayError, a failed
    // submit or a final status clear it.
    private fun payByGooglePay(merchantId: String) {
        state?.let { currentState ->
            if (currentState.isPaymentInProcess) return
            onPaymentStateChange(true)

            val payment = googlePay.createPayment(currentState.visualMoney, merchantId)
            post(PaymentScreenEvent.OpenGooglePay(payment))
        }
    }

    fun onBannerClicked() {
        // Reads viewState directly, which is the same value the state property returns.
        viewState.value?.let {
            val banner = it.adsBanner
            if (banner != null) {
                // The banner is reported as clicked at the payment position before its bottom
                // sheet opens.
                bannerAnalytics.sendBannerAnalytics(BannerAnalyticsData(banner), BannerPosition.PAYMENT, true)
                post(PaymentScreenEvent.ShowBannerBottomSheet(banner))
            }
        }
    }

    fun onYandexBannerClickListener() {
        // The cashback bottom sheet opens only when the loaded state has a cashback banner.
        viewState.value?.let {
            it.yandexBanner?.let {
                post(PaymentScreenEvent.ShowYandexCashbackTemporaryBottom)
            }
        }
    }

    // Called for the app picked in the SBP bottom sheet; it follows the same path as the
    // single-app case in onSbpClick.
    fun onSbpSelectClicked(app: SbpApp) {
        analytics.onOpenBankApp(app.label)
        showBankApp(app)
    }

    // The placeholder in the message is replaced by the limit formatted without fraction digits,
    // and the amount is also set to the limit. For example, a MinLimit of 100 puts the formatted
    // 100 in place of &minSum& and moves the amount to 100; clearAmountErrorAfterDelay then clears
    // the message.
    private fun showAmountError(text: String, limit: Money, placeholder: String) {
        val limitText = AlfaFormatter.moneyTricky(limit, fractionCount = 0)

        state = state?.updateErrorMessage(text.replace(placeholder, limitText))
            ?.setAmount(limit.amount)

        viewModelScope.launch {
            clearAmountErrorAfterDelay()
        }
    }

    // The limit check depends on both the money and the current method; every result other than
    // Valid shows its message and returns false. Called on pay and when the keyboard closes.
    private fun validateAmount(currentState: PaymentScreenState): Boolean {

        when (val result =
            currentState.amountLimit.getValidationResult(currentState.visualMoney, currentState.paymentState.current)) {
            is PaymentAmountLimit.Result.Valid -> return true
            is PaymentAmountLimit.Result.IisMaxSumRestriction -> showAmountError(
                LL.payment_max_iis_limit, result.max, "&maxSumIis&"
            )
            is PaymentAmountLimit.Result.MaxLimit -> showAmountError(
                LL.payment_max_limit, result.max, "&maxSum&"
            )
            is PaymentAmountLimit.Result.MinLimit -> showAmountError(
                LL.payment_min_limit, result.min, "&minSum&"
            )
        }
        return false
    }

    private fun onSbpClick(currentState: PaymentScreenState, apps: List<SbpApp>) {
        // Logged with the visual amount from the amount field before choosing between opening an
        // app and showing the picker.
        analytics.onSbpBannerClick(currentState.order.orderItem.analytics, currentState.isReplenish, currentState.amountState.visualAmount)

        // 1 приложение? откроем его
        // иначе покажем окно выбора
        if (apps.size == 1) {
            val bankApp = apps.first()
            analytics.onOpenBankApp(bankApp.label)
            showBankApp(bankApp)
        } else {
            post(PaymentScreenEvent.ShowSbpBottomSheet(apps))
        }
    }

    // Creates an SBP payment order for the visual amount and the request id, with null as the
    // third argument. On success the order is stored in a copy of the state captured before the
    // call, checkSbp is armed, and the order payload is opened as a URI in the chosen bank app.
    private fun showBankApp(info: SbpApp) {
        val currentState = state ?: return
        val identifier = currentState.prototype.request.id
        viewModelScope.launch { runOverlayOnIO {
            sbpRepository.getSbpPaymentOrder(currentState.visualMoney.amount, identifier, null)
        }.onSuccessUI { result: SbpPaymentOrder ->
            state = currentState.copy(sbpPaymentOrder = result)
            checkSbp = true
            post(PaymentScreenEvent.ShowBankApp(Uri.parse(result.payload), info))
        }.onFailureUI { showError(it) } }
    }

    // The in-process flag is set before the charge; success starts status polling with the
    // returned order id, and a failure only clears the flag.
    private fun payByBinding(currentState: PaymentScreenState, binding: Binding) {
        onPaymentStateChange(true)
        viewModelScope.launch { runOverlayOnIO {

            payByBindingInteractor.invoke(
                bindingId = binding.primaryId,
                requestId = currentState.prototype.request.id,
                amount = currentState.visualMoney,
            )
        }.onSuccessUI { order ->
            checkPaymentStatus(listOf(order.orderId), PaymentMethod.Binding(binding))
        }.onFailureUI { onPaymentStateChange(false) } }
    }

    // Collects the status flow for the first order id and hands every status to
    // onPaymentStatusUpdated; ids must not be empty, since first() throws otherwise. The returned
    // Job lets a caller cancel the polling.
    internal fun checkPaymentStatus(ids: List<OrderId>, method: PaymentMethod): Job {
        return viewModelScope.launch {
            getPaymentStatusInteractor.invoke(method, ids.first().value).collect { status ->
                onPaymentStatusUpdated(ids, method, status)
            }
        }
    }

    internal fun onPaymentStatusUpdated(ids: List<OrderId>, method: PaymentMethod, status: PaymentStatus) {
        // Checking changes nothing, so the in-process flag stays set until a final status arrives;
        // Success, Failed and CheckingError all clear it.
        when (status) {
            is PaymentStatus.Success -> {
                onPaymentStateChange(false)
                toFinalScreen(method, ids)
            }
            is PaymentStatus.Checking -> return
            is PaymentStatus.Failed -> {
                analytics.onPaymentFailure()
                onPaymentStateChange(false)

                // The failure message from the status is shown, or the default payment-failed text
                // when that message is null.
                showErrorOrDefaultMessage(status.message, R.string.operation_buy_payment_failed)
            }
            is PaymentStatus.CheckingError -> {
                analytics.onPaymentFailure()
                onPaymentStateChange(false)

                showErrorMessage(R.string.operation_buy_payment_error)
            }
        }
    }

    // Does nothing without a loaded order; otherwise waits for the additional purchase and hands
    // it to the success screen with the order, method and ids.
    private fun toFinalScreen(method: PaymentMethod, ids: List<OrderId>) {
        state?.order?.let {
            loadAdditionalPurchase { data ->
                post(
                    PaymentScreenEvent.ShowPaymentSuccess(
                        it, method, ids, data
                    )
                )
            }
        }
    }

    // Ignored unless a Google Pay launch is in progress and the current method is still Google
    // Pay. The token is sent with all order items and the visual money, and the returned order ids
    // are then polled.
    fun onGooglePaySuccess(token: String) {
        state?.let {
            if (!it.isPaymentInProcess) return
            val method = it.paymentState.current as? PaymentMethod.GooglePay ?: return@let
            val visualMoney = it.visualMoney

            viewModelScope.launch { runOverlayOnIO {
                clientGooglePayInteractor.invoke(token, it.order.orderItems, visualMoney)
            }.onSuccessUI { ids ->
                checkPaymentStatus(ids, method)
            }.onFailureUI { onPaymentStateChange(false) } }
        }
    }

    fun onKeyboardStatusChanged(isOpen: Boolean) {
        state?.let {
            // Short mode follows the keyboard, and closing the keyboard checks the amount so limit
            // errors show without a pay click.
            state = it.copy(isShortMode = isOpen)
            if (!isOpen) validateAmount(it)
        }
    }

    fun onSelectClick() {
        state?.let {
            analytics.clickOnSelectPaymentMethod(it.isReplenish, it.order.orderItem.analytics)
            val availableMethods = it.paymentState.availableMethods
            // The method picker opens only when there are methods to choose from.
            if (availableMethods.isNotEmpty()) {
                post(PaymentScreenEvent.ShowPaymentMethodSelector(it.paymentState.current, availableMethods))
            }
        }
    }

    fun onSelectCurrencyClick() {
        state?.let {
            val amount = it.amountState
            // The currency picker opens only when the state lists currencies.
            if (amount.availableCurrencies.isNotEmpty()) {
                post(
                    PaymentScreenEvent.ShowCurrenciesSelector(
                        amount.currency, amount.availableCurrencies
                    )
                )
            }
        }
    }

    // The choice is logged, saved as the last used method, and applied to the state, after which
    // setAmount runs without an argument.
    fun onMethodChanged(method: PaymentMethod) {
        state?.let {
            analytics.setPaymentMethod(method, it.isReplenish, it.order.orderItem.analytics)
            paymentRepository.saveLastPaymentMethod(method)

            state = it.setPaymentState(it.paymentState.copy(current = method))
                .setAmount()
        }
    }

    fun onSaveBindingChanged(save: Boolean) {
        val value = viewState.value ?: return
        // Read later by payNewCard when the acquiring screen is opened.
        state = value.copy(saveBinding = save)
    }

    // A ClientSinglePurchaseResult reloads the screen with the request of the signed order; an
    // account payment result goes straight to the final screen with no order ids.
    fun onOtpSuccess(result: OtpResult) {
        if (result is OtpResult.ClientSinglePurchaseResult) {
            load(result.order.request)
        } else if (result is ABPaymentSecureActionResult) {
            toFinalScreen(PaymentMethod.ABAccount(result.account), emptyList())
        }
    }

    fun onDisclaimerClick() {
        state?.let {
            val item = it.order.orderItem
            // SBP gets its own commission disclaimer; other methods get the buy-or-replenish
            // disclaimer for the item.
            val id = if (it.paymentState.current is PaymentMethod.SBP) {
                DisclaimerId.SbpCommission(item.commissionSbp)
            } else {
                DisclaimerId.BuyOrReplenish(item.identifier, item.hasCommission)
            }
            post(PaymentScreenEvent.ShowDisclaimer(id))
        }
    }

    fun onPhotoAttached(files: PassportFiles) {
        // Expects signRequest to have stored the error before asking for the photo; with none
        // stored, the !! throws.
        signRequest(error!!, files)
    }

    fun onSbpResult() {
        // Returning to the screen triggers the status check only once for each opened bank app.
        if (checkSbp) {
            checkSbp = false
            getSbpStatus()
        }
    }

    fun onRequisiteClick() {
        state?.let { showRequisites(it) }
    }

    fun onGooglePayCancel() {
        onPaymentStateChange(false)
    }

    fun onGooglePayError() {
        analytics.onPaymentFailure()
        onPaymentStateChange(false)
    }

    // Needs a stored SBP order with a QR id, otherwise nothing happens. A failure is shown and
    // registers SbpGetStatusError, which onRetryAction routes back here.
    private fun getSbpStatus() {
        state?.let { currentState ->
            val payment = currentState.sbpPaymentOrder ?: return
            val qrId = payment.qrId ?: return
            viewModelScope.launch { runOverlayOnIO {
                checkSbpStatusInteractor.invoke(payment.orderId, qrId)
            }.onSuccessUI {
                currentState.onSbpResultLoaded(it, payment)
            }.onFailureUI { showError(it) }
                .onFailureError(SbpGetStatusError) }
        }
    }

    // The parameter named state shadows the view model's state property, so inside this function
    // it is the SBP transaction result. From the receiver only the available methods are read.
    internal fun PaymentScreenState.onSbpResultLoaded(
        state: SbpTransactionStateResult, order: SbpPaymentOrder
    ) {
        // The final screen receives the SBP method from the available list. If the list holds no
        // SBP method, the status result is dropped silently.
        val method = paymentState.availableMethods.filterIsInstance<PaymentMethod.SBP>().firstOrNull() ?: return

        when (state) {
            SbpTransactionStateResult.CREATED -> {
                // CREATED means the payment has not gone through yet, so an info message is shown
                // instead of the final screen.
                showInfoMessage(message = LL.payment_sbp_failure_status_message)
            }
            // DEPOSITED opens the final screen with the SBP method and the order id of the stored
            // SBP order.
            SbpTransactionStateResult.DEPOSITED -> {
                val orderId = order.orderId
                toFinalScreen(method, listOf(orderId))
            }
            SbpTransactionStateResult.DECLINED -> {
                showErrorMessage(message = LL.payment_failure_message)
            }
            else -> return
        }
    }

    internal fun onPaymentStateChange(isInProcess: Boolean) {
        // Nothing happens while no state is loaded.
        state?.let { this.state = it.copy(isPaymentInProcess = isInProcess) }
    }

    // A cached value calls back at once. Otherwise the request runs under the loader only if a
    // caller waits on the callback. A failure answers with Unavailable without caching it, so the
    // next call asks again, and a success calls back before caching the value.
    private fun loadAdditionalPurchase(onSuccess: ((ClientAdditionalPurchase) -> Unit)? = null) {
        if (additionalPurchase != null) {
            onSuccess?.invoke(additionalPurchase ?: return)
            return
        }

        viewModelScope.launch { runOverlayOnIO(isOverlay = onSuccess != null) {
            getAdditionalPurchaseInteractor.invoke(args.productId, args.source)
        }.onFailureUI {
            onSuccess?.invoke(ClientAdditionalPurchase.Unavailable)
        }.onSuccessUI { data ->
            onSuccess?.invoke(data)
            additionalPurchase = data
        } }
    }

    // JvmName gives the function a JVM name different from the one the state property's setter
    // gets for the same parameter type.
    @JvmName("updateState")
    internal fun setState(newState: PaymentScreenState?) {
        state = newState
    }

    /**
     * Runs the block on the IO dispatcher and suspends for its result (callers run in
     * viewModelScope, so the main thread is never blocked: the Google Pay readiness check answers
     * on it); the modal loader is shown meanwhile unless isOverlay is false.
     */
    private suspend fun <T> runOverlayOnIO(isOverlay: Boolean = true, block: suspend () -> T): Result<T> {
        if (isOverlay) toggleLoader(visible = true)
        return try {
            runCatchingOnIO(block)
        } finally {
            // Hidden in finally, so the loader also goes away when the block fails or the
            // coroutine is cancelled.
            if (isOverlay) toggleLoader(visible = false)
        }
    }

    private suspend fun <T> runCatchingOnIO(block: suspend () -> T): Result<T> =
        withContext(Dispatchers.IO) { runCatching { block() } }

    // Sign-required and full-IIS errors open their own flows; any other failure offers the retry.
    private fun <T> Result<T>.ensureLoading(error: LoadError): Result<T> = also {
        // The handler receives the view model, the result and the failed request, so it can post
        // its flows or register a retry for that same request.
        LoadFailureHandler(this@PaymentScreenViewModel, it, error.purchaseRequest).run()
    }

    private fun showError(error: Throwable) {
        // Only the error's message is passed; no explicit default text is given here.
        showErrorOrDefaultMessage(error.message)
    }

    private fun loadedState(action: (state: PaymentScreenState) -> Unit) {
        state?.let { action(it) }
    }

    // Carries the request of the failed load, so a retry repeats that exact request.
    internal class LoadError(val purchaseRequest: PurchaseRequest?) : ErrorAction

    // Marker action that onRetryAction maps back to getSbpStatus.
    private object SbpGetStatusError : ErrorAction
}
