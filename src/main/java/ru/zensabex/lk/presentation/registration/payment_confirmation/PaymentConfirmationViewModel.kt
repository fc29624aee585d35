/*
 * Runs the guest payment-confirmation screen. It builds the first state from the order arguments
 * and any saved amount, then loads methods, limits, banners, cashback and config, and lets the
 * user pay by card, bank requisites, Google Pay or SBP. All state sits in `_viewState`; background
 * work runs through `launchIO`, and results come back to the main thread through
 * `viewModelScope.launch(Dispatchers.Main)` before `state` is written. Google Pay first marks the
 * payment as in progress and hands a task to the screen, which reports back through the success,
 * cancel and error callbacks. SBP creates an order, opens the bank app and sets `checkSbp`, so
 * that `onSbpResult` checks the payment status once when the user returns.
 */
package ru.zensabex.lk.presentation.registration.payment_confirmation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.BannerAnalyticsData
import ru.zensabex.lk.analytics.flow.BannerAnalyticsFlow
import ru.zensabex.lk.analytics.flow.BannerPosition
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.application.google_pay.GooglePay
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.interactor.payment.CheckSbpStatusInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPurchaseCurrenciesInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.interactor.payment.GuestGooglePayInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentScreenInteractor
import ru.zensabex.lk.domain.model.registration.GuestPaymentResult
import ru.zensabex.lk.domain.model.sbp.SbpPaymentOrder
import ru.zensabex.lk.domain.model.sbp.SbpTransactionStateResult
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.domain.repository.SbpRepository
import ru.zensabex.lk.presentation.common.AmountFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, or to `GooglePay.INSTANCE`, so the screen can build
 * this with `args` alone; any of them can be replaced by passing an argument.
 */
internal class PaymentConfirmationViewModel(
    private val args: PaymentConfirmationArgs,
    private val googlePay: GooglePay = GooglePay.INSTANCE,
    internal val analytics: GuestBuyAnalyticsFlow = KoinJavaComponent.get(GuestBuyAnalyticsFlow::class.java, null),
    private val googlePayInteractor: GuestGooglePayInteractor = KoinJavaComponent.get(GuestGooglePayInteractor::class.java, null),
    configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java, null),
    private val getPurchaseCurrenciesInteractor: GetPurchaseCurrenciesInteractor = KoinJavaComponent.get(GetPurchaseCurrenciesInteractor::class.java, null),
    private val getGuestPaymentScreenInteractor: GetGuestPaymentScreenInteractor = KoinJavaComponent.get(GetGuestPaymentScreenInteractor::class.java, null),
    private val registrationRepository: RegistrationRepository = KoinJavaComponent.get(RegistrationRepository::class.java, null),
    private val bannerAnalytics: BannerAnalyticsFlow = KoinJavaComponent.get(BannerAnalyticsFlow::class.java, null),
    private val sbpRepository: SbpRepository = KoinJavaComponent.get(SbpRepository::class.java, null),
    private val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java, null),
    internal val getYandexPromoInteractor: GetYandexPromoInteractor = KoinJavaComponent.get(GetYandexPromoInteractor::class.java, null),
    private val checkSbpStatusInteractor: CheckSbpStatusInteractor = KoinJavaComponent.get(CheckSbpStatusInteractor::class.java, null),
) : BaseViewModel<PaymentConfirmationViewEvent>() {

    // Set to true only after an SBP order has opened a bank app, and reset in `onSbpResult`. The
    // status check therefore runs at most once per opened order, not on every return to the
    // screen.
    internal var checkSbp = false

    // A new logger is created each time this property is read.
    override val logger: ErrorLogger
        get() = createErrorLogger()

    // Starts as the provider's default and is replaced by the config that `loadData` returns.
    // Every `setAmount` call receives the current value.
    internal var config: RemoteConfig = configProvider.default

    // Seeded by `createState` while the object is built. This reads the constructor's `args` and
    // `registrationRepository`, which are already assigned at that point.
    private val _viewState = NotNullMutableLiveData(createState())
    // Reads and writes go through `_viewState`. Writes made from coroutines are always wrapped in
    // `Dispatchers.Main` first.
    internal var state by _viewState.delegate()
    // Observers get a new value only when the state is not equal to the previous one, so writes
    // that change nothing do not re-render.
    val viewState: LiveData<PaymentConfirmationViewState> = _viewState.distinctUntilChanged()

    // Holds the Yandex cashback request, scoped to `viewModelScope`.
    private val yandexCashJob = JobHolder(viewModelScope)

    // Marks a failed SBP status request when it is passed to `onFailureError`.
    private object SbpGetStatusError : ErrorAction

    // Data loading starts before the screen-shown analytics event. Both happen once per ViewModel
    // instance.
    init {
        loadData()

        analytics.showPaymentConfirmationScreen(
            product = args.order.orderItem.analytics
        )
    }

    // An amount saved in `registrationRepository` takes priority over the package default. For
    // example, a saved 1500.0 opens the field at 1500.0 even if `first.amount` is 1000.0; if
    // nothing is saved, the field starts at `first.amount`. The currency always comes from
    // `first`.
    private fun createState(): PaymentConfirmationViewState {
        val order = args.order
        val orderItem = order.orderItem
        val type = orderItem.type
        val savedAmount = registrationRepository.amount

        val packageCurrencies = getPurchaseCurrenciesInteractor.invoke(
            orderItem.money,
            orderItem.minAmounts,
            orderItem.acquiringEnabled,
            orderItem.currency,
            type
        )

        return PaymentConfirmationViewState(
            order,
            AmountFieldState(
                orderItem.type,
                savedAmount ?: packageCurrencies.first.amount,
                packageCurrencies.first.currency,
                PaymentAmountLimit(orderItem.minAmounts),
                packageCurrencies.second
            ),
            orderItem.displayName,
            orderItem.purchaseRequest,
        )
    }

    // A cancel only clears the in-progress flag and sends no analytics.
    fun onGooglePayCancel() {
        onPaymentStateChange(isInProcess = false)
    }

    // A failure is reported to analytics before the flag is cleared.
    fun onGooglePayError() {
        analytics.onPaymentFailure()
        onPaymentStateChange(isInProcess = false)
    }

    // Every retried action reloads the whole screen after the base handling, including the SBP
    // status error.
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadData()
    }

    // Re-applies the amount already on screen. This saves it again, recomputes the state and may
    // reload cashback.
    fun onStart() {
        onAmountChanged(state.amountState.visualAmount)
    }

    fun onDisclaimerClick() {
        post(PaymentConfirmationViewEvent.ShowDisclaimer(DisclaimerId.RegPurchaseAmountScreen()))
    }

    // Reads the observable `viewState` rather than `state`. The event is posted only when a Yandex
    // banner is present.
    fun onYandexBannerClickListener() {
        viewState.value?.takeIf { it.yandexBanner != null }?.run {
            post(PaymentConfirmationViewEvent.ShowYandexBanner)
        }
    }

    // Does nothing when there is no banner. The analytics event is sent before the bottom sheet
    // opens.
    fun onBannerClick() {
        state.banner?.run {
            bannerAnalytics.sendBannerAnalytics(BannerAnalyticsData(this), BannerPosition.PAYMENT, false)
            post(PaymentConfirmationViewEvent.ShowBannerBottomSheet(this))
        }
    }

    // The amount is saved before the state changes, so a recreated ViewModel starts from it in
    // `createState`. Cashback then reloads using the cashback value of the state that was just
    // updated.
    fun onAmountChanged(amount: Double) {
        registrationRepository.amount = amount
        state = state.setAmount(amount, config)

        loadNewYandexCashback(amount, state.yandexCashback)
    }

    // If `loadData` set `yandexCashback` to null, amount edits never request cashback.
    private fun loadNewYandexCashback(amount: Double, yandexCashback: Long?) {
        // Если начальное значение яндекс-кэшбека не установлено
        // или было сброшено в null, новое не подгружаем
        val showYandexCashback = yandexCashback != null
        if (!showYandexCashback) return

        // The product id is read before launching, so the request uses the order shown when the
        // amount changed.
        val productId = state.order.orderItem.identifier
        yandexCashJob.launch {
            // Waits 300 ms before showing the loading state and making the request.
            delay(300L)
            withContext(Dispatchers.Main) {
                state = state.yandexCashbackLoading()
            }

            val yandexCashbackValue = withContext(Dispatchers.IO) {
                // Keeps only the first element of the interactor's result, or null when the
                // interactor returns null.
                getYandexPromoInteractor(productId, amount)?.first
            }

            withContext(Dispatchers.Main) {
                state = state.yandexCashback(yandexCashbackValue)
            }
        }
    }

    // Sends the visual amount together with the initial amount, then hands the whole order to the
    // card flow.
    fun onPayByCardClicked() {
        analytics.onPayByCardClicked(
            product = state.analyticsProduct,
            amount = state.amountState.visualAmount,
            initialAmount = state.initialAmount
        )
        post(PaymentConfirmationViewEvent.PayByCard(state.order))
    }

    // Does the same as the card path, and also sends the product identifier.
    fun onPayByRequisitesClick() {
        analytics.onPayByRequisitesClicked(
            product = state.analyticsProduct,
            amount = state.amountState.visualAmount,
            initialAmount = state.initialAmount,
            identifier = state.order.orderItem.identifier
        )
        post(PaymentConfirmationViewEvent.PayByRequisites(state.order))
    }

    fun onGooglePayClicked() {
        // Ignores taps while a payment is running. The flag is cleared by the cancel and error
        // callbacks, and by both outcomes of `onGooglePaySuccess`.
        if (state.isPaymentInProcess) return

        onPaymentStateChange(isInProcess = true)
        analytics.onGooglePayClick(state.initialAmount, state.amountState.visualAmount)
        analytics.onGooglePayClicked(state.analyticsProduct, state.amountState.visualAmount)

        // The payment uses `amountState.money`, while the analytics events above report
        // `visualAmount`.
        val task = googlePay.createPayment(
            amount = state.amountState.money,
            merchantId = state.getMerchantId()!!
        )

        // The screen launches the task and reports the outcome through `onGooglePaySuccess`,
        // `onGooglePayCancel` or `onGooglePayError`.
        post(PaymentConfirmationViewEvent.OpenGooglePay(task))
    }

    // The token is sent off the main thread, and both outcomes are then moved to the main thread.
    // A cancellation is neither logged nor shown, and it leaves the flag as it was.
    fun onGooglePaySuccess(token: String) = launchIO(showProgress = true) {
        val result = runCatching {
            googlePayInteractor(token, state.order)
        }

        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { resultModel ->
                analytics.onPaymentSuccess(state.order, PaymentType.GOOGLE_PAY, resultModel)
                onPaymentStateChange(isInProcess = false)
                post(PaymentConfirmationViewEvent.ShowPaymentSuccess(state.order, resultModel))
            }
        }

        result.exceptionOrNull()?.run {
            if (this is CancellationException) return@run
            logError(this)

            viewModelScope.launch(Dispatchers.Main) {
                onPaymentStateChange(isInProcess = false)
                showErrorMessage(R.string.error_title_common)
            }
        }
    }

    // The short layout is used while the keyboard is open.
    fun onKeyboardStatusChanged(isOpen: Boolean) {
        state = state.copy(showShortMode = isOpen)
    }

    // Exactly one app opens its bank directly. Any other count, zero included, shows the bottom
    // sheet with the list.
    fun onSbpButtonClicked() {
        analytics.onPayBySbpClicked(state.analyticsProduct)

        val sbpApps = state.getSbpApps()
        if (sbpApps.size == 1) {
            // Сразу вызываем, если есть только 1 банк
            showBankApp(sbpApps.first())
        } else {
            post(PaymentConfirmationViewEvent.ShowSbpBottomSheet(sbpApps))
        }
    }

    // The request id is read before launching. Inside the coroutine, the order's common JWT is
    // exchanged for an access token, and the order is created for the visual amount.
    fun showBankApp(info: SbpApp) {
        val id = state.request.id
        launchIO(showProgress = true) {
            val order = runCatching {
                val token = authRepository.getAccessTokenByJwt(state.order.jwt.common).accessToken
                sbpRepository.getSbpPaymentOrder(
                    state.amountState.visualAmount,
                    id,
                    token
                )
            }

            // On success, the order is stored for `getSbpStatus` and `checkSbp` is set. Only then
            // is the order payload opened as a Uri in the chosen app.
            viewModelScope.launch(Dispatchers.Main) {
                order
                    .onSuccess { sbpOrder ->
                        state = state.updateSbpPaymentOrder(sbpOrder)
                        checkSbp = true
                        post(PaymentConfirmationViewEvent.ShowBankApp(Uri.parse(sbpOrder.payload), info))
                    }
            }

            // On failure, `checkSbp` stays unchanged, so returning from outside triggers no status
            // check.
            order.exceptionOrNull()?.run {
                if (this is CancellationException) return@run
                logError(this)

                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage(R.string.sbp_load_error)
                }
            }
        }
    }

    // Called when the user comes back to the screen. `checkSbp` is reset before the request, so a
    // second return does not repeat the check.
    fun onSbpResult() {
        if (checkSbp) {
            checkSbp = false
            getSbpStatus()
        }
    }

    private fun getSbpStatus() {
        // With no stored SBP order, nothing is checked.
        val sbpOrder = state.sbpPaymentOrder ?: return
        launchIO(showProgress = true) {
            val result = runCatching {
                val token = authRepository.getAccessTokenByJwt(state.order.jwt.common).accessToken
                // A missing `qrId` is sent as an empty string. Here the token's `value` is passed,
                // whereas the order request got the token object itself.
                checkSbpStatusInteractor(sbpOrder.orderId, sbpOrder.qrId.orEmpty(), token.value)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result
                    .onSuccess { resultModel ->
                        onSbpResultLoaded(resultModel, sbpOrder)
                    }
            }

            result.exceptionOrNull()?.run {
                if (this is CancellationException) return@run
                logError(this)

                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage(R.string.sbp_load_payment_status_error)
                }
            }

            // The failure is also passed to the base error handling as `SbpGetStatusError`. A
            // retry of it reaches `onRetryAction`, which reloads the screen data.
            result.onFailureError(SbpGetStatusError)
        }
    }

    // Only three states act. CREATED shows an info message, DEPOSITED reports success with the SBP
    // order id as the payment result, and DECLINED shows an error. Every other state is ignored.
    internal fun onSbpResultLoaded(result: SbpTransactionStateResult, sbpOrder: SbpPaymentOrder) {
        when (result) {
            SbpTransactionStateResult.CREATED -> showInfoMessage(
                LL.payment_sbp_failure_status_message
            )

            SbpTransactionStateResult.DEPOSITED -> {
                val paymentResult = GuestPaymentResult(sbpOrder.orderId)

                analytics.onPaymentSuccess(state.order, PaymentType.SBP, paymentResult)
                post(PaymentConfirmationViewEvent.ShowPaymentSuccess(state.order, paymentResult))
            }

            SbpTransactionStateResult.DECLINED -> showErrorMessage(
                LL.payment_failure_message
            )

            else -> Unit
        }
    }

    // The order fields are read before launching. The amount is read inside the coroutine, so it
    // is the value at the moment the request runs.
    private fun loadData() {
        val identifier = state.order.orderItem.identifier
        val purchaseType = state.order.orderItem.type
        val minAmounts = state.order.orderItem.minAmounts
        val jwt = state.order.jwt
        val purchaseRequest = state.order.orderItem.purchaseRequest

        launchIO(showProgress = true) {
            val result = runCatching {
                getGuestPaymentScreenInteractor(identifier, purchaseType, minAmounts, purchaseRequest, jwt, state.amountState.visualAmount)
            }.onFailureError(SimpleErrorAction)

            viewModelScope.launch(Dispatchers.Main) {
                result
                    .onSuccess { model ->
                        config = model.config
                        state = state.copy(
                            amountState = state.amountState.copy(
                                amountLimit = model.limit,
                            ),
                            paymentMethods = model.methods,
                            banner = model.banner,
                            yandexBanner = model.yandexBanner,
                            yandexCashback = model.yandexCashback,
                            tariff = model.tariff
                        ).setAmount(state.amountState.visualAmount, config)
                    }
            }
        }
    }

    // The one place where the in-progress flag changes. The payment callbacks and the Google Pay
    // button all call it.
    internal fun onPaymentStateChange(isInProcess: Boolean) {
        state = state.copy(isPaymentInProcess = isInProcess)
    }
}
