/*
 * Drives the rebalance screen: on creation it loads a recommendation and its product through the
 * interactor and stores both as the state exposed by viewState. The click handlers read that state
 * to post navigation events and send analytics, so they depend on a load having succeeded first.
 * The rebalance click also requests a purchase operation. Any failure registers an error action,
 * and onRetryAction maps it back to the call that failed.
 */
package ru.zensabex.rebalance.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.rebalance.analytics.RebalanceFlow
import ru.zensabex.rebalance.domain.GetRebalanceInteractor
import ru.zensabex.ui.common.common_error.ErrorAction

class RebalanceViewModel(
    private val getRebalanceInteractor: GetRebalanceInteractor = KoinJavaComponent.get(GetRebalanceInteractor::class.java),
    private val getPurchaseOperation: GetPurchaseOperation = KoinJavaComponent.get(GetPurchaseOperation::class.java),
    private val errorLoggerBuilder: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
    private val analytics: RebalanceFlow = KoinJavaComponent.get(RebalanceFlow::class.java),
) : BaseViewModel<RebalanceEvent>() {

    /**
     * Starts as null and is replaced only in the success branch of load.
     */
    private val _viewState = MutableLiveData<RebalanceState>(null)
    /**
     * Reads and writes go through _viewState, and the private setter keeps replacement inside this
     * class.
     */
    internal var state: RebalanceState by _viewState.delegate()
        private set

    val viewState: LiveData<RebalanceState> = _viewState

    init {
        // Starting the load in init means the screen's data is requested as soon as the view model
        // is created.
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // Only the two RebalanceErrorAction objects trigger a repeat here; other actions are left
        // to the base class.
        if (action is RebalanceErrorAction.Load) {
            load()
        } else if (action is RebalanceErrorAction.PurchaseOperation) {
            onRebalanceClick()
        }
    }


    fun onRebalanceDetailClick() {
        post(event = RebalanceEvent.ShowRebalanceDetail(rebalance = state.rebalance))
        analytics.rebalanceDetailsShown(product = state.ads.analyticsProduct, amount = state.rebalance.product.amount)
    }

    fun onProductInfoClick() {
        post(
            event = RebalanceEvent.ShowProductInfo(
                rebalanceAdvice = RebalanceAdvice(
                    id = state.ads.identifier,
                    yield = state.ads.yieldInfo,
                    amount = state.rebalance.product.amount
                )
            )
        )
        analytics.rebalanceProductShown(product = state.ads.analyticsProduct, amount = state.rebalance.product.amount)
    }

    fun onRebalanceClick() {
        launchIO(true) {
            runCatching {
                // The product is built from the current state, with the recommended amount as its
                // single minimum amount and that amount's currency as the product currency.
                getPurchaseOperation(
                    product = PresignProduct(
                        id = state.ads.identifier,
                        displayName = state.ads.displayName,
                        minAmounts = listOf(state.rebalance.product.amount),
                        type = state.ads.type,
                        currency = state.rebalance.product.amount.currency,
                        needBankAccount = state.ads.needBankAccount
                    )
                )
            }.onSuccessUI { operation ->
                post(event = RebalanceEvent.OnRebalanceAction(operation = operation, amount = state.rebalance.product.amount))

                // This analytics event is sent only after an operation has been obtained, not on
                // every tap.
                analytics.clickedRebalance(product = state.ads.analyticsProduct, amount = state.rebalance.product.amount)
            }.onFailureUI {
                // Retrying this action calls onRebalanceClick again with the same state.
                addErrorAction(action = RebalanceErrorAction.PurchaseOperation)
            }
        }
    }

    private fun load() {
        launchIO(true) {
            runCatching {
                getRebalanceInteractor()
            }.onSuccessUI { (recommendation, product) ->
                analytics.rebalanceMainShown(product = product.analyticsProduct, amount = recommendation.product.amount)

                // Replacing the whole state publishes the recommendation and product to viewState
                // together.
                state = RebalanceState(rebalance = recommendation, ads = product)
            }.onFailureUI {
                addErrorAction(action = RebalanceErrorAction.Load)
            }
        }
    }

    /**
     * Being sealed limits the retry actions to Load and PurchaseOperation, the two cases
     * onRetryAction checks.
     */
    sealed class RebalanceErrorAction : ErrorAction {

        object Load : RebalanceErrorAction()

        object PurchaseOperation : RebalanceErrorAction()

    }

}
