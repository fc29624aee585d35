/*
 * Drives a dividend calendar screen: it loads metadata and the current year's calendar at start,
 * then reloads a single year when the year or the product filter changes. All screen state lives
 * in one LiveData, exposed as viewState and written through the state delegate. The state moves
 * from InitialLoading to Data, and each partial reload passes Data through PartialLoading and back
 * to Data. Filter and month taps act only on Data, except that a filter tap during loading shows a
 * modal loader, which every load completion hides. Failures queue retryable error actions, and
 * onRetryAction maps each one back to the matching load.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main

import androidx.lifecycle.LiveData
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.Clock
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarFilter
import ru.zensabex.feature.dividend_calendar.domain.model.numberOfSelectedItems
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState.Data
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState.InitialLoading
import ru.zensabex.feature.dividend_calendar.presentation.main.CalendarViewState.PartialLoading
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarViewEvent.ShowFilters
import ru.zensabex.feature.dividend_calendar.presentation.main.DividendCalendarViewEvent.ShowMonthDetail
import ru.zensabex.lk.navigation.args.DividendCalendarArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

internal class DividendCalendarViewModel(
    private val args: DividendCalendarArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val dividendCalendarRepository: DividendCalendarRepository,
    private val clock: Clock
) : BaseViewModel<DividendCalendarViewEvent>() {

    /**
     * Records whether the modal loader is shown, so that toggleLoader is called only when the
     * value really changes.
     */
    private var modalLoader = false
    private val today = clock.nowLocalDate()
    private val currentYear = today.year

    /**
     * Starts with zero selected items for the current year before any data arrives.
     */
    private val _viewState = NotNullMutableLiveData<CalendarViewState>(InitialLoading(0, currentYear))
    private var state: CalendarViewState by _viewState.delegate()
    val viewState: LiveData<CalendarViewState> = _viewState

    init {
        loadInitial()
    }

    /**
     * Example: two filter taps while loading call toggleLoader(true) only once, and the end of the
     * load calls toggleLoader(false) once; with no loader shown, hiding calls nothing.
     */
    private fun setModalLoader(value: Boolean) {
        if (modalLoader != value) {
            toggleLoader(value)
        }
        modalLoader = value
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // An initial error reloads everything, while a partial error reloads the year it carried.
        when (action) {
            is DividendCalendarError.DividendCalendarLoadInitialError -> loadInitial()
            is DividendCalendarError.DividendCalendarLoadPartialError -> loadPartial(action.year)
        }
    }

    fun onFilterClick() {
        // Copying state into a val lets the Data branch smart-cast and read its filter.
        when (val currentState = state) {
            is PartialLoading,
            is InitialLoading -> setModalLoader(true)
            is Data -> post(ShowFilters(currentState.filter))
        }
    }

    fun onYearChange(year: Int) {
        loadPartial(year)
    }

    fun onMonthClick(monthId: Int) {
        val data = state as? Data ?: return

        post(ShowMonthDetail(data.selectedYear, monthId, data.filter))
    }

    fun onFilterUpdate(filter: DividendCalendarFilter) {
        val data = state as? Data ?: return
        // Only a different selected id set triggers a reload. The new filter is stored before
        // loadPartial runs, so the reload reads the new selection.
        if (filter.selectedIds != data.filter.selectedIds) {
            state = data.copy(filter = filter)

            loadPartial(data.selectedYear)
        }
    }

    /**
     * Metainfo is fetched concurrently with the year request; if either fails, coroutineScope
     * cancels the other and runCatching yields a failure.
     */
    private fun loadInitial() = launchIO {
        val data = runCatching {
            coroutineScope {
                val metainfo = async { dividendCalendarRepository.getMetainfo() }
                val calendar = dividendCalendarRepository.getYearDividend(
                    year = currentYear,
                    products = args.ids.toSet()
                )

                metainfo.await() to calendar
            }
        }

        // The initial selection comes from args ids, and the filter panel is shown only when no
        // ids were passed; filterCounter starts at 0 even when ids are preselected.
        data.onSuccessUI { (metainfo, calendar) ->
            state = Data(
                filterCounter = 0,
                filter = DividendCalendarFilter(
                    products = metainfo.products,
                    selectedIds = args.ids.toSet()
                ),
                today = today,
                selectedYear = currentYear,
                availableYears = metainfo.availableYears,
                dividendCalendarYear = calendar,
                showFilter = args.ids.isEmpty()
            )
        }

        data.onFailureUI {
            addErrorAction(DividendCalendarError.DividendCalendarLoadInitialError)
        }

        // Runs after both success and failure, hiding a loader opened by a filter tap during
        // loading.
        data.onCompleteUI { setModalLoader(false) }
    }

    /**
     * Returns early unless state is Data, so year changes made during any loading are dropped.
     */
    private fun loadPartial(year: Int) {
        val data = state as? Data ?: return

        val numberOfSelectedItems = data.filter.numberOfSelectedItems
        val availableYears = data.availableYears

        // The counter and years come from the Data snapshot, so PartialLoading keeps showing them
        // while the year loads.
        state = PartialLoading(numberOfSelectedItems, year, availableYears)

        launchIO {
            runCatching {
                val ids = data.filter.selectedIds
                dividendCalendarRepository.getYearDividend(year, ids)
            }.onSuccessUI {
                state = Data(
                    filterCounter = numberOfSelectedItems,
                    filter = data.filter,
                    today = today,
                    selectedYear = year,
                    availableYears = availableYears,
                    dividendCalendarYear = it,
                    showFilter = args.ids.isEmpty()
                )
                setModalLoader(false)
            }.onFailureUI {
                // Restores the Data captured before loading, with its previous year and calendar,
                // then queues a retry for the requested year.
                state = data
                setModalLoader(false)
                addErrorAction(DividendCalendarError.DividendCalendarLoadPartialError(year))
            }
        }
    }
}
