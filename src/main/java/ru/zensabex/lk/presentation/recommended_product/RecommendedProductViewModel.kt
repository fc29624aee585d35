/*
 * Loads a recommended product and its chart for args.productId, publishes them as view state, and
 * turns user taps into analytics calls and one-off view events. Each background job runs through
 * launchIO, then switches to the main dispatcher before changing state, posting events or adding
 * error actions. Later actions read the product from the current state, so they rely on an earlier
 * successful load. Failures are tagged with a nested error action, and onRetryAction maps each tag
 * back to the call that failed.
 */
package ru.zensabex.lk.presentation.recommended_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.lk.analytics.flow.RecommendedProductAnalytics
import ru.zensabex.lk.data.logs.errorLoggerBuilder
import ru.zensabex.lk.domain.interactor.GetRecommendedProductChartInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class RecommendedProductViewModel(
    private val args: RecommendedProductArgs,
    private val recommendedProductAnalyticsFlow: RecommendedProductAnalytics =
        KoinJavaComponent.get(RecommendedProductAnalytics::class.java),
    private val recommendedProductChartInteractor: GetRecommendedProductChartInteractor =
        KoinJavaComponent.get(GetRecommendedProductChartInteractor::class.java),
    private val getPurchaseOperation: GetPurchaseOperation =
        KoinJavaComponent.get(GetPurchaseOperation::class.java)
) : BaseViewModel<RecommendedProductViewEvent>() {

    private val _viewState = MutableLiveData<RecommendedProductViewState>()
    val viewState: LiveData<RecommendedProductViewState> = _viewState
    /**
     * Backed by _viewState through the delegate; load assigns it only on the main dispatcher.
     */
    private var state: RecommendedProductViewState by _viewState.delegate()

    init {
        // Loading begins at construction, so no caller has to start the first fetch.
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Load repeats the whole fetch; PurchaseOperation reruns the payment flow, which reports
        // the invest click to analytics again. Other actions get only the base handling.
        when (action) {
            is RecommendedProductErrorAction.Load -> load()
            is RecommendedProductErrorAction.PurchaseOperation -> onActionPaymentClick()
        }
    }

    private fun load(): Job = launchIO(true) {
        val result = runCatching {
            // The result is destructured as product first, chart second, to build the state.
            recommendedProductChartInteractor(args.productId)
                .let { (product, chart) -> RecommendedProductViewState(product, chart) }
        }

        // Analytics fire and state changes only on success; the failure path is handled below.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                recommendedProductAnalyticsFlow.onDetailShow(it.adsProduct.analyticsProduct)
                state = it
            }
        }

        result.onFailureError(RecommendedProductErrorAction.Load)
    }

    fun onActionPaymentClick() {
        // Reads the product from state, so it assumes a load has already succeeded.
        recommendedProductAnalyticsFlow.onInvestClick(state.adsProduct.analyticsProduct)
        launchIO(true) {
            val result = runCatching {
                PresignProduct(state.adsProduct).let { getPurchaseOperation(it) }
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    post(RecommendedProductViewEvent.ShowPayment(it))
                }
            }
            // Cancellations are neither logged nor offered for retry
            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                // The error is logged on the background job, while the retry action is added on
                // the main dispatcher.
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        addErrorAction(RecommendedProductErrorAction.PurchaseOperation)
                    }
                }
            }
        }
    }

    /**
     * Builds the disclaimer id from four fields of the current product and posts it as a one-off
     * event.
     */
    fun onDisclaimerClick() {
        state.adsProduct.run {
            DisclaimerId.ShowcaseDetail(
                identifier,
                type,
                requisitesOnly,
                ruleUrl
            )
        }.let { post(RecommendedProductViewEvent.ShowDisclaimer(it)) }
    }

    sealed class RecommendedProductErrorAction : ErrorAction {
        object Load : RecommendedProductErrorAction()
        object PurchaseOperation : RecommendedProductErrorAction()
    }
}
