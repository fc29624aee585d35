/*
 * Drives a screen of dividend data for one month and lets the user step backward and forward
 * through the months. Each load first publishes a Loading state for the target year and month. It
 * then fetches through launchIO with the filter's selected ids from args. Back on the main
 * dispatcher it publishes EmptyContent or Loaded. Failures other than cancellation are logged and
 * shown as a SimpleErrorAction, and a retry reloads the year and month held in the current state.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.feature.dividend_calendar.domain.repository.DividendCalendarRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.presentation.utils.mapDistinct
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

internal class CalendarMonthDetailsViewModel(
    private val args: CalendarMonthDetailsArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val dividendCalendarRepository: DividendCalendarRepository,
) : BaseViewModel<Nothing>() {

    /**
     * Основное состояние экрана.
     */
    private val _viewState =
        NotNullMutableLiveData<CalendarMonthDetailsViewState>(CalendarMonthDetailsViewState.Loading(args.year, args.month))
    /**
     * Reads and writes the value of _viewState, which never holds null because it starts with a
     * Loading state.
     */
    private var state by _viewState.delegate()

    /**
     * @see CalendarMonthDetailsViewState
     */
    val viewState: LiveData<CalendarMonthDetailsViewState> = _viewState

    /**
     * Состояние для отображения текущего год/месяца.
     */
    val headerViewState: LiveData<Pair<Int, Int>> = _viewState.mapDistinct { s -> s.month to s.year }

    init {
        // Starts loading the month from args as soon as the view model is created.
        load(args.year, args.month)
    }

    override val logger: BaseViewModel.ErrorLogger get() = errorLoggerBuilder.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // A failed load leaves the state as Loading for that month, so this repeats the month that
        // failed.
        load(state.year, state.month)
    }

    fun onBackwardsButtonClick() {
        // Taps are ignored while the state is Loading, so two loads never race; this also blocks
        // stepping after a failure until a retry succeeds.
        if (state is CalendarMonthDetailsViewState.Loading) return

        // Months run from 0 to 11, so year 10 month 0 becomes year 9 month 11.
        val (year, month) = decMonth(state.year, state.month)
        load(year = year, month = month)
    }

    fun onForwardsButtonClick() {
        if (state is CalendarMonthDetailsViewState.Loading) return

        // Year 10 month 11 rolls over to year 11 month 0.
        val (year, month) = incMonth(state.year, state.month)
        load(year = year, month = month)
    }

    private fun load(year: Int, month: Int) {
        // Publishing Loading first updates the header at once and makes the button handlers ignore
        // further taps.
        state = CalendarMonthDetailsViewState.Loading(year, month)

        launchIO {
            // runCatching keeps any exception, cancellation included, inside the Result so it can
            // be sorted below.
            val res = runCatching { dividendCalendarRepository.getMonthDividend(year, month, args.filter.selectedIds) }

            // The state is only assigned on the main dispatcher, not on the IO thread.
            viewModelScope.launch(Dispatchers.Main) {
                res.onSuccess { info ->
                    state = when {
                        info.isEmpty -> CalendarMonthDetailsViewState.EmptyContent(year, month)
                        else -> CalendarMonthDetailsViewState.Loaded(info, year, month)
                    }
                }
            }
            (res.exceptionOrNull())?.takeIf { it !is CancellationException }?.let {
                // Cancellation is skipped, so only real failures are logged and shown as an error.
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (res.isFailure) {
                        addErrorAction(SimpleErrorAction)
                    }
                }
            }
        }
    }

    /**
     * @return Pair(year, month) next month
     */
    private fun incMonth(year: Int, month: Int) = if (month == 11) year + 1 to 0 else year to month + 1

    /**
     *  @return Pair(year, month) prev month
     */
    private fun decMonth(year: Int, month: Int) = if (month == 0) year - 1 to 11 else year to month - 1
}
