/*
 * Holds the history screen's state and loads history pages for the current filter. The filter
 * comes from HistoryFilterRepository's flow and passes through DeeplinkFilterUpdater; each changed
 * value is stored in state and reloads page 1, and scrolling appends later pages to the shown
 * items. Every load bumps a generation counter on the main thread and runs the interactor on IO.
 * Its result or error is applied on Main only if no newer load has started. Deeplinks from the
 * injected channel adjust the filter and open an item at once.
 */
package ru.zensabex.lk.history.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.history.analytics.HistoryFlow
import ru.zensabex.lk.history.di.HistoryFilterFactory
import ru.zensabex.lk.history.domain.interactor.GetHistoryInteractor
import ru.zensabex.lk.history.domain.model.HistoryDeeplink
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioHistoryFilter
import ru.zensabex.lk.history.domain.model.selectCustomPeriod
import ru.zensabex.lk.history.domain.repository.HistoryFilterRepository
import ru.zensabex.lk.history.presentation.common.HistoryState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

const val FIRST_PAGE = 1
/**
 * Page size passed to every history request.
 */
const val ITEMS_TO_PAGINATE = 50

internal class HistoryMainViewModel(
    private val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val getHistoryInteractor: GetHistoryInteractor = KoinJavaComponent.get(GetHistoryInteractor::class.java),
    private val analytics: HistoryFlow = KoinJavaComponent.get(HistoryFlow::class.java),
    private val historyFilterFactory: HistoryFilterFactory = KoinJavaComponent.get(HistoryFilterFactory::class.java),
    private val historyFilterRepository: HistoryFilterRepository = historyFilterFactory
        .getHistoryFilterRepository(null),
    private val deeplinkChannel: ReceiveChannel<HistoryDeeplink> = KoinJavaComponent.get(ReceiveChannel::class.java),
) : BaseViewModel<HistoryMainEvents>() {

    /**
     * One instance serves both subscribeToFilter's map step and processDeeplink, so both run
     * filters through the same updater.
     */
    private val updater = DeeplinkFilterUpdater()

    // Counts started loads, so that only the result of the latest one is applied.
    private var loadGeneration = 0

    private val _viewState = NotNullMutableLiveData(HistoryMainViewState())
    private var state: HistoryMainViewState by _viewState.delegate()
    val viewState: LiveData<HistoryMainViewState>
        get() = _viewState

    /**
     * Built anew from the injected builder on each access.
     */
    override val logger: ErrorLogger
        get() = getErrorLoggerBuilder.build(this)

    /**
     * Filter collection starts before the deeplink collector; both run in viewModelScope, so they
     * stop when the view model is cleared.
     */
    init {
        subscribeToFilter()
        viewModelScope.launch {
            deeplinkChannel.receiveAsFlow().collect {
                processDeeplink(it)
            }
        }
    }

    /**
     * A FilterError means the earlier collection ended in catch, so subscribeToFilter starts a
     * fresh one; a HistoryError retries through reloadPage.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is HistoryError -> reloadPage()
            is FilterError -> subscribeToFilter()
        }
    }

    fun onHistoryClicked(history: PortfolioHistory, hasProNotice: Boolean = false) {
        analytics.onClientHistoryItemShowClicked()
        if (history.hasGroupedOperation) {
            post(HistoryMainEvents.ShowHistoryStack(history))
        } else {
            post(HistoryMainEvents.ShowHistoryDetails(history, hasProNotice))
        }
    }

    fun onFilterClicked() {
        analytics.onClientFiltersShowClicked()
        post(HistoryMainEvents.ShowFilter)
    }

    /**
     * Always restarts from page 1, and does nothing until a filter exists.
     */
    private fun refresh() {
        load(
            pageNumber = 1,
            filter = state.filter ?: return,
        )
    }

    private fun reloadPage() {
        // Requests the page after the one shown, or page 1 when nothing is shown, for example
        // after a failed first load.
        val pageNumber = (state.historyState as? HistoryState.Show)?.pageNumber?.plus(1) ?: 1
        load(
            pageNumber = pageNumber,
            filter = state.filter ?: return,
        )
    }

    fun onPaginate() {
        val historyState = state.historyState as? HistoryState.Show

        when {
            // The last page ends pagination; with no shown list there is no page number, so the
            // elvis below returns. Example: page 2 is shown and is not last, so page 3 is loaded.
            historyState?.isLast == true -> return
        }

        load(
            pageNumber = historyState?.pageNumber?.plus(1) ?: return,
            filter = state.filter ?: return,
        )
    }

    private fun load(pageNumber: Int, filter: PortfolioHistoryFilter) {
        showLoading(pageNumber = pageNumber)
        // Taken on the main thread before the IO work starts. Example: page 3 is loading when a
        // filter change starts page 1; the counter moves on, so page 3's result and error are
        // dropped when they arrive.
        val generation = ++loadGeneration
        launchIO {
            val result = runCatching {
                getHistoryInteractor(
                    filter = filter,
                    pageSize = ITEMS_TO_PAGINATE,
                    pageNumber = pageNumber,
                )
            }
            // State is read and written only on Main; the generation check drops the results of
            // superseded loads.
            viewModelScope.launch(Dispatchers.Main) {
                if (generation != loadGeneration) return@launch
                result.onSuccess {
                    // Page 1 replaces the list and later pages append to it. Example: 50 items are
                    // shown and page 2 returns 50 more, so fullItems holds 100.
                    val items = when (pageNumber) {
                        1 -> emptyList()
                        else -> (state.historyState as? HistoryState.Show)?.fullItems ?: emptyList()
                    } + it.operations

                    state = state.copy(
                        historyState = HistoryState.Show(
                            pageNumber = pageNumber,
                            isLast = it.isLast,
                            isFirst = pageNumber == 1,
                            loading = false,
                            paginateEnable = true,
                            fullItems = items,
                        )
                    )
                }
            }
            // Errors are logged from the IO coroutine, with cancellation excluded; the retry
            // action is shown only when this load is still the latest.
            result.exceptionOrNull()?.let {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (generation != loadGeneration) return@launch
                        result.exceptionOrNull()?.let {
                            addErrorAction(HistoryError)
                        }
                    }
                }
            }
        }
    }

    /**
     * Page 1 replaces the whole list with Loading. Later pages keep the shown items, set loading
     * and turn paginateEnable off until the result arrives. If no list is shown, the state stays
     * as it is.
     */
    private fun showLoading(pageNumber: Int) {
        if (pageNumber == 1) {
            state = state.copy(
                historyState = HistoryState.Loading,
            )
        } else {
            val historyState = state.historyState as? HistoryState.Show ?: return

            state = state.copy(
                historyState = historyState.copy(
                    loading = true,
                    paginateEnable = false,
                ),
            )
        }
    }

    /**
     * Once catch handles an error the flow completes and this job ends, so a retry needs a new
     * call. Each value goes through the updater before reaching updateFilerParams.
     */
    private fun subscribeToFilter(): Job = viewModelScope.launch {
        historyFilterRepository
            .getFilterFlow()
            .catch {
                logError(it)
                addErrorAction(FilterError)
            }
            .map(updater::updateFilter)
            .collect(::updateFilerParams)
    }

    private fun updateFilerParams(filter: PortfolioHistoryFilter) {
        // Returns early on an unchanged filter, so the same value does not trigger another load; a
        // new filter is written back to the repository, stored, and loaded from page 1.
        if (filter == state.filter) return
        historyFilterRepository.updateFilter(filter)
        state = state.copy(filter = filter)
        refresh()
    }

    /**
     * Only updates the repository; state and loading change through the filter flow collected in
     * subscribeToFilter.
     */
    fun onCustomPeriodSelected(period: DatePeriod) {
        val filter = state.filter ?: return
        historyFilterRepository.updateFilter(
            filter.selectCustomPeriod(period)
        )
    }

    fun onDatesChipsClicked() {
        val filter = state.filter ?: return
        post(HistoryMainEvents.ShowCalendar(filter.validPeriod))
    }

    override fun onCleared() {
        // Clears the repository's filter when this view model is cleared.
        with(historyFilterRepository) { clearFilter() }
        super.onCleared()
    }

    private fun processDeeplink(action: HistoryDeeplink) {
        when (action) {
            is HistoryDeeplink.Detail -> {
                // Stored in the updater, which subscribeToFilter's map step also uses for every
                // later filter.
                updater.setDeeplink(action)
                // filter has not still initialized so event will be sent when it initialized
                state.filter?.let {
                    historyFilterRepository.updateFilter(
                        updater.updateFilter(it)
                    )
                }
                // The item opens at once, whether or not a filter exists yet.
                onHistoryClicked(action.history, hasProNotice(action.type))
            }
        }
    }

    private fun hasProNotice(type: HistoryTypes): Boolean {
        return when (type) {
            HistoryTypes.PAYOUTS,
            HistoryTypes.OPERATION -> true
            else -> false
        }
    }
}
