/*
 * Drives a showcase screen that lists products. On creation it loads products for the navigation
 * args, builds a filter searcher and a starting filter from them, and publishes a Show state.
 * Failures are reported with SimpleErrorAction, and a retry loads again. Filter, sorting and
 * quick-chip actions only rewrite the filter inside Show and do nothing in any other state. Clicks
 * mostly send one-off events plus analytics. For authorized clients, each successful load also
 * starts collecting hotspot counts into the current Show state.
 */
package ru.zensabex.lk.presentation.showcase_all_products

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.showcase.AdsFilterProductType
import ru.zensabex.core.domain.model.showcase.ShowcaseFilter
import ru.zensabex.core.domain.model.showcase.ShowcaseSorting
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow
import ru.zensabex.lk.analytics.flow.SortingAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.showcase.GetAllProductsInteractor
import ru.zensabex.lk.domain.showcase.ShowcaseFilterSearcher
import ru.zensabex.lk.navigation.args.ShowcaseAllProductsArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ShowcaseAllProductsViewModel(
    private val args: ShowcaseAllProductsArgs,
    private val getAllProductsInteractor: GetAllProductsInteractor = KoinJavaComponent.get(GetAllProductsInteractor::class.java),
    private val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
    private val analytics: SortingAnalyticsFlow = KoinJavaComponent.get(SortingAnalyticsFlow::class.java),
    private val showcaseAnalytics: ShowcaseFlow = KoinJavaComponent.get(ShowcaseFlow::class.java),
    private val showcaseV4Flow: ShowcaseV4Flow = KoinJavaComponent.get(ShowcaseV4Flow::class.java),
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository = KoinJavaComponent.get(ShowcaseHotspotsInfoRepository::class.java),
) : BaseViewModel<ShowcaseAllProductsEvent>() {
    
    /**
     * Starts as Loading, so every handler that needs Show stays inert until the first load
     * succeeds.
     */
    private val _viewState = NotNullMutableLiveData<ShowcaseAllProductsState>(ShowcaseAllProductsState.Loading)
    
    private var state by delegate(_viewState)
    
    /**
     * Observers get a value only when it differs from the previous one, so equal consecutive
     * states are not delivered again.
     */
    val viewState: LiveData<ShowcaseAllProductsState> = Transformations.distinctUntilChanged(_viewState)
    
    /**
     * Holds the job that collects hotspot counts, scoped to the view model.
     */
    private val newProductsIdsJob = JobHolder(viewModelScope)
    
    init {
        // Loading starts once at construction, and retries call it again.
        load()
    }
    
    private fun isClient(): Boolean {
        return userContext.isAuthorizedClient
    }
    
    override val logger: ErrorLogger
        get() = createErrorLogger()
    
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        
        // Reloads from scratch, which puts the state back to Loading first.
        load()
    }
    
    /**
     * Replaces the whole filter with the one returned by the filter screen.
     */
    fun onFilterUpdated(filter: ShowcaseFilter) {
        updateFilter { filter }
    }
    
    fun onSortingUpdate(sorting: ShowcaseSorting) {
        updateFilter { it.copy(sorting = sorting) }
    }
    
    fun onFilterClick() {
        // A click before products are shown, or after a failure, is ignored.
        val show = state as? ShowcaseAllProductsState.Show ?: return
        
        showcaseAnalytics.onFilterShow()
        post(ShowcaseAllProductsEvent.ShowFilter(show.filter, show.searcher))
    }
    
    fun onSortingClick() {
        val show = state as? ShowcaseAllProductsState.Show ?: return
        
        analytics.onShowSorting(isClient())
        post(ShowcaseAllProductsEvent.ShowSorting(show.filter.sorting))
    }
    
    fun onQuickTypeClick(type: AdsFilterProductType) {
        showcaseV4Flow.onAllProductsQuickFilterClick(type)
        // Toggles membership. For example, types [A] plus a click on A gives [], and a click on B
        // gives [A, B].
        updateFilter {
            if (it.types.contains(type)) it.copy(types = it.types - type)
            else it.copy(types = it.types + type)
        }
    }
    
    fun onQuickQualificationClick() {
        // true becomes false and false becomes true, but null stays null, so this chip has no
        // effect when the filter has no qualification value.
        updateFilter { it.copy(isQualifiedProducts = it.isQualifiedProducts?.let { qualified -> !qualified }) }
    }
    
    
    fun onDisclaimerClick() {
        val show = state as? ShowcaseAllProductsState.Show ?: return
        
        // The disclaimer is built from all loaded products, not only those passing the filter.
        val id = DisclaimerId.Showcase(show.products)
        post(ShowcaseAllProductsEvent.ShowDisclaimer(id))
    }
    
    fun onProductClick(id: ProductId) {
        (_viewState.value as? ShowcaseAllProductsState.Show)
            ?.products
            ?.firstOrNull { it.identifier == id }
            ?.let { showcaseV4Flow.onShowcaseAllProductClicked(it.analyticsProduct) }
        // The analytics call fires only when the id matches a shown product, but the navigation
        // event is always posted.
        post(ShowcaseAllProductsEvent.ShowProduct(id))
    }
    
    fun onIisBannerClick() {
        post(ShowcaseAllProductsEvent.ShowAboutIisInfo(showButton = false))
    }
    
    private fun load() {
        // Setting Loading first also makes filter handlers no-ops until new data arrives.
        state = ShowcaseAllProductsState.Loading
        
        launchIO {
            // Client status is read once per load and passed to the interactor.
            runCatching { getAllProductsInteractor(args.ids, isClient()) }
                .onSuccessUI {
                    val searcher = ShowcaseFilterSearcher(it.products.map { product -> product })
                    
                    // ByType narrows the default filter to its single type, and listOfNotNull
                    // gives an empty list when that type is null. ProductsList keeps the default
                    // filter. ByFilter keeps the passed filter apart from its qualification flag.
                    val filter = when (args) {
                        is ShowcaseAllProductsArgs.ByType ->
                            searcher.defaultFilter.copy(types = listOfNotNull(args.type))
                        is ShowcaseAllProductsArgs.ProductsList -> searcher.defaultFilter
                        is ShowcaseAllProductsArgs.ByFilter -> updateQualFilter(searcher, args.filter)
                    }
                    
                    state = ShowcaseAllProductsState.Show(
                        isNewIisBannerAvailable = it.isNewIisBannerAvailable,
                        searcher = searcher,
                        products = it.products,
                        filter = filter,
                        boughtIds = it.boughtIds,
                    )
                    // Collection starts only after Show is set, because the collector drops
                    // emissions in any other state.
                    observeNewProductsIdsCount()
                }
                .onFailureError(SimpleErrorAction)
        }
    }
    
    private fun updateQualFilter(searcher: ShowcaseFilterSearcher, filter: ShowcaseFilter): ShowcaseFilter {
        // The qualification value survives only when the searcher reports qualified products;
        // otherwise it becomes null.
        return filter.copy(isQualifiedProducts = filter.isQualifiedProducts.takeIf { searcher.qualified })
    }
    
    private fun updateFilter(action: (ShowcaseFilter) -> ShowcaseFilter) {
        val show = state as? ShowcaseAllProductsState.Show ?: return
        
        // The lambda receives the current filter, and only the filter field of Show changes.
        state = show.copy(filter = action(show.filter))
    }
    
    private fun observeNewProductsIdsCount() {
        if (!isClient()) return // только для клиентов
        
        // The repository flow runs on IO. Each emission overwrites newProductsIds, and emissions
        // that arrive while a reload shows Loading are discarded.
        newProductsIdsJob.launch {
            showcaseHotspotsInfoRepository.getHotspotCountFlow()
                .flowOn(Dispatchers.IO)
                .collect { hotspot ->
                    val show = state as? ShowcaseAllProductsState.Show ?: return@collect
                    state = show.copy(newProductsIds = hotspot.products)
                }
        }
    }
}
