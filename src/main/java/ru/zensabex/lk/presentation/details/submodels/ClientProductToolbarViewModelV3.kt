/*
 * Keeps the product-details toolbar state: product, display date, tabs, the active tab and the
 * news banner. On creation it loads all of this through the interactor and publishes it on
 * viewState, reporting failure with ToolbarError so that onRetryAction can start the same load
 * again. processAction changes the active tab and sends analytics for tab clicks and news-banner
 * clicks and closes, and a click may post a bottom-sheet event. Tab actions read state, so they
 * assume a successful load has already set it.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.analytics.flow.ProductDetailsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductToolbarInfoInteractorV3
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.states.ClientProductToolbarStateV3
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class ClientProductToolbarViewModelV3(
    private val specProductId: SpecProductId,
    private val infoInteractor: GetClientProductToolbarInfoInteractorV3 = KoinJavaComponent.get(GetClientProductToolbarInfoInteractorV3::class.java, null),
    private val productDetailsAnalyticsFlow: ProductDetailsAnalyticsFlow = KoinJavaComponent.get(ProductDetailsAnalyticsFlow::class.java, null),
) : BaseViewModel<ProductDetailViewEventV3>() {

    private val _viewState = MutableLiveData<ClientProductToolbarStateV3>()
    /**
     * Reads and writes of state go through _viewState, so observers of viewState see every
     * assignment.
     */
    private var state by _viewState.delegate()
    val viewState: LiveData<ClientProductToolbarStateV3> = _viewState

    init {
        // Loading starts as soon as the view model is built, so the UI needs no separate call to
        // trigger it.
        loadAll()
    }

    /**
     * The getter runs createErrorLogger on every access and does not cache the result.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only ToolbarError is handled here, and it reloads everything, because that is the tag
        // loadAll gives its failures.
        when(action) {
            is ToolbarError -> loadAll()
        }
    }

    fun processAction(action: ClientProductDetailViewActionV3.ToolbarAction) {
        when(action) {
            is ClientProductDetailViewActionV3.ToolbarAction.TabClicked -> {
                // Clicking the tab that is already active changes nothing and sends no analytics
                // event, so with tabs [A, B] and A active, a click on A is dropped and a click on
                // B is recorded.
                if(action.tab == state.activeTab) {
                    return
                }

                state = state.copy(activeTab = action.tab)

                val shortClientProduct = state.shortClientProduct
                // The analytics event is sent after the state update and carries the product taken
                // from the state.
                productDetailsAnalyticsFlow.afCabinetProductTabsChange(shortClientProduct.analyticsProduct, action.tab)
            }
            is ClientProductDetailViewActionV3.ToolbarAction.OnNewsBannerClicked -> {
                productDetailsAnalyticsFlow.onNewsBannerClicked(action.bubble.newsId.id)

                // A banner without bottom-sheet info only records the click and opens nothing.
                if(action.bubble.bottomSheetInfo == null) {
                    return
                }

                post(ProductDetailViewEventV3.OtherEvents.ShowBubbleBottom(action.bubble))
            }
            is ClientProductDetailViewActionV3.ToolbarAction.OnNewsBannerClosed -> {
                productDetailsAnalyticsFlow.onNewsBannerClose(action.bubble.newsId.id)
            }
        }
    }

    fun loadAll(): Job = launchIO {
        // runCatching also catches the NoSuchElementException from first() when the interactor
        // returns no tabs, so an empty tab list becomes a ToolbarError and not a crash.
        val result = kotlin.runCatching {
            val info = infoInteractor(specProductId = specProductId)

            ClientProductToolbarStateV3(
                product = info.product,
                displayDate = info.displayDate,
                tabs = info.tabs,
                activeTab = info.tabs.first(),
                newsBanner = info.newsBanner
            )
        }

        // The state is assigned on the main thread because it is backed by MutableLiveData, while
        // the load itself runs in launchIO.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                state = it
            }
        }
        // Failures go through onFailureError with ToolbarError, which lets a retry come back to
        // loadAll.
        result.onFailureError(ToolbarError)
    }
}
