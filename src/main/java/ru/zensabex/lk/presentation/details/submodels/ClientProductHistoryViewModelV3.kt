/*
 * Holds the state of one product's operation history screen: the product summary, the active
 * filter and the loaded operation pages. Filter changes arrive from a repository flow collected in
 * subscribeToFilter; each one is stored in state and reloads page 1, and later pages are appended
 * to fullItems. User actions either post navigation events or write a new period to the
 * repository, so they reach the list only through that flow. A failure registers a retry action:
 * HistoryError reloads a page and FilterError resubscribes. A separate paged list, historyList, is
 * rebuilt from a saved-state period key.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.date.toYearStart
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.interactor.GetHistoryInteractor
import ru.zensabex.lk.history.domain.model.FullFilterPeriods
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository
import ru.zensabex.lk.history.presentation.common.HistoryState
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsArgs
import ru.zensabex.lk.history.presentation.filter.HistoryFilterArgs
import ru.zensabex.lk.history.presentation.main.HistoryMainViewState
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

internal const val FIRST_PAGE = 1
/**
 * Used both as the Pager page size and as the item count passed to the history interactor for each
 * page.
 */
private const val ITEMS_TO_PAGINATE = 50

/**
 * Each dependency defaults to a Koin lookup unless passed in. The filter repository's default is
 * obtained from historyFilterFactory for this specProductId, so it depends on that parameter being
 * declared before it.
 */
class ClientProductHistoryViewModelV3 internal constructor(
    private val specProductId: SpecProductId,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getHistoryInteractor: GetHistoryInteractor = KoinJavaComponent.get(GetHistoryInteractor::class.java),
    private val historyFilterFactory: HistoryFilterFactory = KoinJavaComponent.get(HistoryFilterFactory::class.java),
    private val historyFilterRepository: HistoryFilterRepository = historyFilterFactory.getHistoryFilterRepository(specProductId),
    private val getProductInteractor: GetProductInfoInteractor = KoinJavaComponent.get(GetProductInfoInteractor::class.java),
    private val getClientProductHistoryPageUseCase: GetClientProductHistoryPageUseCase = KoinJavaComponent.get(GetClientProductHistoryPageUseCase::class.java),
    handle: SavedStateHandle = SavedStateHandle()
) : BaseViewModel<ProductDetailViewEventV3.HistoryEvent>() {

    // A new pager is started every time the selected period changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val historyList = handle.getStateFlow<String?>(PERIOD_KEY, null).flatMapLatest {
        // flatMapLatest drops the previous pager's flow when a new period arrives. The initial
        // null value also starts a pager, with a null period.
        Pager(
            config = PagingConfig(pageSize = ITEMS_TO_PAGINATE),
            pagingSourceFactory = {
                ClientProductHistoryPagerSourceV3(getClientProductHistoryPageUseCase, specProductId, it)
            }
        ).flow
    }

    /**
     * subscribeToFilter launches through this holder both at start and again on a FilterError
     * retry.
     */
    private val historyFilterJob = JobHolder(viewModelScope)

    private val _viewState = NotNullMutableLiveData(HistoryMainViewState())
    /**
     * State is always replaced through copy of the current value, never mutated in place.
     */
    internal var state by _viewState.delegate()
    val viewState: LiveData<HistoryMainViewState> = _viewState

    init {
        // Loading starts at construction. loadAll is public, so it can run the same two steps
        // again.
        loadAll()
    }

    /**
     * A new logger is built on every access to this property.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is HistoryError -> reloadPage()
            is FilterError -> subscribeToFilter()
        }
    }

    override fun onCleared() {
        // The repository was created for this specProductId, and its filter is reset before the
        // ViewModel's own cleanup runs.
        historyFilterRepository.clearFilter()
        super.onCleared()
    }

    fun loadAll() {
        subscribeToFilter()
        loadProduct()
    }

    private fun loadProduct() {
        launchIO {
            runCatching { getProductInteractor(specProductId).shortProduct }
                .onSuccessUI {
                    // showFilterDialog needs this value. Until this call succeeds, a filter click
                    // does nothing.
                    state = state.copy(shortClientProduct = it)
                }.onFailureUI {
                    showErrorMessage()
                }
        }
    }

    fun processAction(action: ClientProductDetailViewActionV3.HistoryAction) {
        when (action) {
            is ClientProductDetailViewActionV3.HistoryAction.OnHistoryClicked -> {
                // Grouped operations open a stack of operations; any other operation opens its
                // single details screen. Both screens get the same arguments.
                if (action.history.hasGroupedOperation) {
                    post(
                        ProductDetailViewEventV3.HistoryEvent.ShowHistoryStack(
                            PortfolioHistoryDetailsArgs(
                                history = action.history
                            )
                        )
                    )
                } else {
                    post(
                        ProductDetailViewEventV3.HistoryEvent.ShowHistoryDetails(
                            PortfolioHistoryDetailsArgs(
                                history = action.history
                            )
                        )
                    )
                }
            }
            is ClientProductDetailViewActionV3.HistoryAction.OnPaginate -> {
                loadNextPage()
            }
            is ClientProductDetailViewActionV3.HistoryAction.OnFilterClicked -> {
                showFilterDialog()
            }
            is ClientProductDetailViewActionV3.HistoryAction.OnDatePicked -> {
                // Both actions call an overload named updateFilterPeriod. Which one runs depends
                // on the static type of action.period: DatePeriod or FullFilterPeriods.
                updateFilterPeriod(action.period)
            }
            is ClientProductDetailViewActionV3.HistoryAction.OnChipsClicked -> {
                updateFilterPeriod(action.period)
            }
        }
    }

    private fun updateFilterPeriod(period: DatePeriod) {
        launchIO {
            runCatching {
                val filter = historyFilterRepository.getFilter()
                historyFilterRepository.updateFilter(
                    filter.copy(
                        selectedFilterPeriod = FullFilterPeriods.Custom(period, filter.validPeriod),
                        selectedPeriod = period
                    )
                )
            }.onFailureUI {
                showErrorMessage()
            }
        }
    }

    private fun updateFilterPeriod(filterPeriod: FullFilterPeriods) {
        launchIO {
            runCatching {
                val filter = historyFilterRepository.getFilter()
                // Preset periods count back from the end of the valid period, not from today. For
                // example, Days90 with an end of 30 June gives 1 April to 30 June.
                val end = filter.validPeriod.to
                val period = when (filterPeriod) {
                    FullFilterPeriods.Days90 -> DatePeriod(end.minusDays(90), end)
                    FullFilterPeriods.Days180 -> DatePeriod(end.minusDays(180), end)
                    FullFilterPeriods.Days365 -> DatePeriod(end.minusDays(365), end)
                    FullFilterPeriods.FromBeginOfYear -> filter.validPeriod.toYearStart()
                    is FullFilterPeriods.Custom -> {
                        // A custom period is chosen in the calendar, the filter is updated later
                        post(
                            ProductDetailViewEventV3.HistoryEvent.ShowCalendar(
                                validPeriod = filter.validPeriod,
                                selectedPeriod = filterPeriod.selected
                            )
                        )
                        // Returns from the whole coroutine, so updateFilter below is skipped for
                        // Custom.
                        return@launchIO
                    }
                }
                historyFilterRepository.updateFilter(filter.copy(selectedFilterPeriod = filterPeriod, selectedPeriod = period))
            }.onFailureUI {
                showErrorMessage()
            }
        }
    }

    private fun showFilterDialog() {
        state.shortClientProduct?.let {
            val args = HistoryFilterArgs.ProductDetails(
                product = it
            )
            post(ProductDetailViewEventV3.HistoryEvent.ShowFilter(args))
        }
    }

    private fun refresh() {
        // Does nothing until a filter has arrived from the repository.
        load(pageNumber = 1, state.filter ?: return)
    }

    private fun reloadPage() {
        // A retry requests the page after the one currently shown, or page 1 if none is shown.
        val pageNumber = (state.historyState as? HistoryState.Show)?.pageNumber?.plus(1) ?: 1
        load(pageNumber, state.filter ?: return)
    }

    private fun loadNextPage() {
        if ((state.historyState as? HistoryState.Show)?.isLast == true) return
        // Also returns while the first page is loading, because the Loading state has no page
        // number. For example, with page 3 shown and isLast false, this requests page 4.
        val pageNumber = (state.historyState as? HistoryState.Show)?.pageNumber ?: return
        load(pageNumber + 1, state.filter ?: return)
    }

    private fun load(pageNumber: Int, filter: PortfolioHistoryFilter) {
        showLoading(pageNumber)
        launchIO {
            runCatching { getHistoryInteractor(filter, ITEMS_TO_PAGINATE, pageNumber) }
                .onSuccessUI {
                    // A response for a filter that has since been replaced is dropped.
                    if (filter !== state.filter) return@onSuccessUI
                    // For page 1, showLoading has already replaced the state with Loading, so this
                    // starts from an empty list. The first page therefore replaces the old items
                    // instead of being appended to them.
                    val items = (state.historyState as? HistoryState.Show)?.fullItems ?: emptyList()
                    state = state.copy(
                        historyState = HistoryState.Show(
                            pageNumber = pageNumber,
                            isLast = it.isLast,
                            isFirst = pageNumber == 1,
                            loading = false,
                            paginateEnable = true,
                            fullItems = items + it.operations
                        )
                    )
                }.onFailureUI {
                    // The error is shown as a retry action. Retrying goes through reloadPage, not
                    // through this call.
                    addErrorAction(HistoryError)
                }
        }
    }

    private fun showLoading(pageNumber: Int) {
        // Page 1 clears the list and shows the full loading state. Later pages keep the shown
        // items and turn pagination off while they load.
        state = if (pageNumber == 1) {
            state.copy(historyState = HistoryState.Loading)
        } else {
            (state.historyState as? HistoryState.Show)?.let {
                // If no page is shown, the return exits showLoading and leaves the state
                // unchanged.
                state.copy(historyState = it.copy(loading = true, paginateEnable = false))
            } ?: return
        }
    }

    private fun subscribeToFilter() {
        historyFilterJob.launch {
            historyFilterRepository.getFilterFlow()
                .catch {
                    // After catch the flow completes, so filter updates stop until a FilterError
                    // retry subscribes again.
                    logError(it)
                    addErrorAction(FilterError)
                }
                .collect(::updateFilerParams)
        }
    }

    internal fun updateFilerParams(filter: PortfolioHistoryFilter) {
        // Every emitted filter, including the first one, restarts the list from page 1.
        state = state.copy(filter = filter)
        refresh()
    }
}
