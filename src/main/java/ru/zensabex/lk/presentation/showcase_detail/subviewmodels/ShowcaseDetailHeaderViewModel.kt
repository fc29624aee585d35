/*
 * Loads the header of a showcase product detail screen. On creation it fetches the full ad product
 * by the id in the args, then the client's active portfolio products, one after the other inside
 * launchIO, and marks the product owned if its id is among them. It then publishes a header state
 * that also carries the rebalance advice from the args. The state stays null until the first
 * successful load. A failure is reported under the private Header action, and a retry with that
 * action reruns the same load.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.showcase.GetActiveProductsInPortfolioInteractor
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

internal class ShowcaseDetailHeaderViewModel(
    private val args: ProductDetailsArgs,
    private val adsRepository: AdsRepository = get(AdsRepository::class.java),
    private val getActiveProductsInteractor: GetActiveProductsInPortfolioInteractor = get(GetActiveProductsInPortfolioInteractor::class.java)
) : BaseViewModel<ShowcaseDetailViewEvent>() {

    /**
     * Null means nothing has loaded yet; a failed load leaves the previous value in place.
     */
    private val _state = MutableLiveData<ShowcaseDetailHeaderState?>(null)
    val state: LiveData<ShowcaseDetailHeaderState?> = _state

    init {
        load()
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only retries tagged with Header trigger a reload; other actions get only the base class
        // handling.
        if (action == Header) {
            load()
        }
    }

    private fun load() = launchIO {
        runCatching {
            val product = adsRepository.getFullAdsProduct(args.id)
            val activeProducts = getActiveProductsInteractor()
            // The product is owned if it is among the client's active portfolio products
            val isBuildOwned = activeProducts.any { it.productId == args.id }
            product to isBuildOwned
        }.onSuccess {
            // LiveData.value may only be set on the main thread, so the result is handed back to
            // the main dispatcher before it is published.
            viewModelScope.launch(Dispatchers.Main) {
                val (product, isBuildOwned) = it
                _state.value = ShowcaseDetailHeaderState(
                    ads = product,
                    rebalanceAdvice = args.rebalanceAdvice,
                    hasProductInPortfolio = isBuildOwned
                )
            }
        }.onFailureError(Header)
    }

    private object Header : ErrorAction
}
