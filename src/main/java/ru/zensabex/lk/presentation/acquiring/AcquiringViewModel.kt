/*
 * Runs a web-based card payment. On creation it requests a payment order for the given request and
 * amount, and exposes the order's form URL for a WebView. It watches that WebView's redirects for
 * this order's callback path, then confirms the payment and follows its status. On success a
 * processor turns the order into an R result, which is posted with the caller's T data; failures
 * and closes are posted as events too. orderLiveData is the shared state: redirects are ignored
 * until it holds an order.
 */
package ru.zensabex.lk.presentation.acquiring

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.PaymentStatus
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.AcquiringAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.payment.GetPaymentStatusInteractor
import ru.zensabex.lk.domain.payment.acquiring.AcquiringSuccessProcessor
import ru.zensabex.lk.domain.repository.AcquiringRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * T is only carried into Success and Error events, and R is whatever the processor returns.
 * Dependencies that are not passed in are looked up through Koin.
 */
class AcquiringViewModel<T, R>(
    private val requestIdentifier: RequestIdentifier,
    private val amount: Money,
    internal val data: T,
    private val processor: AcquiringSuccessProcessor<R>,
    internal val jwt: JwtTokens? = null,
    internal val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java),
    internal val acquiringRepository: AcquiringRepository = KoinJavaComponent.get(AcquiringRepository::class.java),
    private val analytics: AcquiringAnalyticsFlow = KoinJavaComponent.get(AcquiringAnalyticsFlow::class.java),
    internal val getPaymentStatusInteractor: GetPaymentStatusInteractor =
        KoinJavaComponent.get(GetPaymentStatusInteractor::class.java),
    userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
) : BaseViewModel<AcquiringProcessorEvents<T, R>>() {

    internal val orderLiveData = MutableLiveData<PaymentOrder>()
    /**
     * Follows orderLiveData, so a retry that loads a new order also changes the form URL.
     */
    val acquiringUrlLiveData: LiveData<String> = orderLiveData.map { it.formUrl }

    /**
     * Read once at construction, so every analytics call uses this snapshot.
     */
    private val isClient = userContext.isAuthorizedClient

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadAcquiringData()
    }

    fun onBackClicked() {
        analytics.onAcquiringClose(isClient)
        post(AcquiringProcessorEvents.Close())
    }

    fun onRedirect(url: Uri) {
        // Redirects that arrive before an order has loaded are dropped without logging or
        // analytics.
        val orderResponse = orderLiveData.value ?: return

        log("redirect: $url")

        analytics.proceedAnalytics(url, isClient)

        // Only the callback path built from this order's orderId is handled. Any success value
        // other than the exact string true, including a missing parameter, counts as a failed
        // payment.
        if (url.path == "/acquiring/orders/${orderResponse.orderId}/cb") {
            if (url.getQueryParameter("success") == "true") {
                checkPaymentStatus(orderResponse)
            } else {
                showErrorMessage(R.string.portfolio_product_payment_error_title)
            }
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // A retry repeats the whole order request, not just the last failed step.
        loadAcquiringData()
    }

    private fun loadAcquiringData() = launchIO(showProgress = true) {
        val result = runCatching {
            // With no jwt or no common token, no access token is fetched and the order is
            // requested with a null token.
            val token = jwt?.common?.let { authRepository.getAccessTokenByJwt(it) }?.accessToken

            acquiringRepository.payWithNewCard(
                requestId = requestIdentifier,
                amount = amount,
                accessToken = token?.value
            )
        }

        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                val response = result.getOrThrow()
                orderLiveData.postValue(response)
            }
        }

        val error = result.exceptionOrNull()
        // Cancellation is not reported, so leaving the screen while loading shows no error.
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                if (result.exceptionOrNull() != null) {
                    onLoadError(error)
                }
            }
        }
    }

    internal fun onLoadError(error: Throwable) {
        // An error without a readable message shows no text but still gets the retry action.
        error.humanErrorMessage?.let {
            showErrorMessage(it)
        }
        addErrorAction(SimpleErrorAction)
    }

    private fun checkPaymentStatus(
        paymentOrder: PaymentOrder,
    ) = launchIO(showProgress = true) {
        flow {
            // The payment is confirmed before any status is requested, so if confirmation throws,
            // no status is emitted.
            acquiringRepository.confirmPayment(paymentOrder.orderId.value)
            val token = jwt?.common?.let { authRepository.getAccessTokenByJwt(it) }?.accessToken
            // При отсутствии auth токена статус запрашивается без него
            getPaymentStatusInteractor(
                method = PaymentMethod.NewCard,
                orderId = paymentOrder.orderId.value,
                token = token?.value,
            ).collect(::emit)
        }.flowOn(Dispatchers.IO).collect { status ->
            onPaymentStatusUpdated(paymentOrder, status)
        }
    }

    internal fun onPaymentStatusUpdated(
        order: PaymentOrder,
        status: PaymentStatus,
    ) {
        // Checking leaves the screen open while the flow keeps emitting. CheckingError and Failed
        // show a message and close, and Success hands off to the processor.
        when (status) {
            is PaymentStatus.Success -> {
                onPaymentSuccess(order)
            }
            is PaymentStatus.Checking -> {
                // Nothing does
            }
            is PaymentStatus.CheckingError -> {
                showErrorMessage(R.string.operation_buy_payment_error)
                post(AcquiringProcessorEvents.Close())
            }
            is PaymentStatus.Failed -> {
                // A status message takes priority, and otherwise the generic payment error string
                // is shown.
                status.message?.let(::showErrorMessage)
                    ?: showErrorMessage(R.string.operation_buy_payment_error)
                post(AcquiringProcessorEvents.Close())
            }
        }
    }

    private fun onPaymentSuccess(
        paymentOrder: PaymentOrder,
    ) = launchIO(showProgress = true) {
        val result = runCatching {
            // The processor gets the same request id and amount that were used to create the
            // order.
            processor.process(paymentOrder, requestIdentifier, amount)
        }

        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                val response = result.getOrThrow()
                post(AcquiringProcessorEvents.Success(paymentOrder.orderId, data, response))
            }
        }

        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                if (result.exceptionOrNull() != null) {
                    // This Error event carries the order id and data but no message, and it is
                    // posted only after a Success status.
                    post(AcquiringProcessorEvents.Error(paymentOrder.orderId, data))
                }
            }
        }
    }

    fun shouldOverrideUrlLoading(url: Uri): Boolean {
        // Links to this host open outside the WebView through an event. Returning true keeps the
        // WebView from loading them, while false lets it load every other URL.
        return if (url.host == "qr.nspk.ru") {
            post(AcquiringProcessorEvents.OpenUrlExternal(url))
            true
        } else {
            false
        }
    }

    fun onReceivedError(error: AcquiringWebViewError) {
        // WebView errors are only logged, and the user sees no message or event.
        logError(error)
    }
}
