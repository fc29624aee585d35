/*
 * Drives the product selection screen: on creation it sends a CRM screen event, starts loading and
 * logs analytics, then publishes the interactor's item list and showcase flag as state. Clicking
 * an item logs analytics with its net asset value and posts a replenish event, while clicking the
 * showcase stores an internal deeplink to the showcase tab. Load failures other than cancellation
 * are logged and add an error action, and onRetryAction reloads after the base handling.
 */
package ru.zensabex.lk.presentation.product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.payment.orZero
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.analytics.flow.MainScreenFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.ProductSelectInteractor
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.client.CabinetRefillScrnEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ProductSelectViewModel(
    private val isAbPayment: Boolean,
    private val productSelectInteractor: ProductSelectInteractor = KoinJavaComponent.get(ProductSelectInteractor::class.java),
    sendCrmEventInteractor: SilentSendCrmEventInteractor = KoinJavaComponent.get(SilentSendCrmEventInteractor::class.java),
    private val analyticsFlow: MainScreenFlow = KoinJavaComponent.get(MainScreenFlow::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
) : BaseViewModel<ProductSelectEvent>() {

    private val _viewState = MutableLiveData<ProductSelectState>()
    /**
     * Observers skip a reload that yields an equal ProductSelectState, because the comparison uses
     * data class equality.
     */
    val viewState: LiveData<ProductSelectState> = _viewState.distinctUntilChanged()

    init {
        sendCrmEventInteractor(CabinetRefillScrnEvent)
        loadData()

        analyticsFlow.afMainPurchasePortfolioScrn()
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        loadData()
    }

    fun onItemClicked(item: ProductSelectItem.Usial) {
        val analyticsProduct = item.product.shortProduct.analyticsProduct
        // A null indicators object or a null net asset value is passed through orZero before it
        // reaches analytics.
        analyticsFlow.afMainPurchasePortfolioProductScrn(analyticsProduct, (item.indicators?.netAssetValue).orZero())

        replenish(item)
    }

    fun onShowcaseClicked() {
        putDeeplinkRepository.putDeeplink(DeeplinkAction.Tab.Showcase(null), DeeplinkSource.Internal)
    }

    private fun replenish(item: ProductSelectItem.Usial) {
        // For a fund product the request is null, so the event then carries only the short
        // product.
        val event = ProductSelectEvent.ShowReplenish(
            shortClientProduct = item.product.shortProduct,
            request = item.purchaseRequest(),
        )
        post(event)
    }

    /**
     * runCatching turns an interactor failure into a Result instead of letting it escape the IO
     * coroutine, so success and failure can be handled separately below.
     */
    private fun loadData() = launchIO(showProgress = true) {
        val result = runCatching { productSelectInteractor(isAbPayment) }
        // Success state is published from a coroutine on the Main dispatcher; on failure this
        // launch does nothing.
        viewModelScope.launch(Dispatchers.Main) {
            result
                .onSuccess { (list, showShowcase) ->
                    _viewState.postValue(ProductSelectState(list, showShowcase))
                }
        }
        result
            .onFailure {
                // A cancelled load is neither logged nor reported to the user.
                if (it !is CancellationException) {
                    logError(it)
                    // The error action is added on Main, in the same way the state is updated.
                    viewModelScope.launch(Dispatchers.Main) { addErrorAction(SimpleErrorAction) }
                }
            }
    }
}
