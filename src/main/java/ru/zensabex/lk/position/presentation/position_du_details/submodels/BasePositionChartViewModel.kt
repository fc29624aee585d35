/*
 * Drives a position's chart screen from one PositionChartState held in LiveData. Subclasses
 * implement load() to fill that state, and action() routes UI actions to handlers that replace it
 * with copies. Handlers that change the period, currency or chart type then reload the dynamics or
 * profitability series through the interactor, choosing by chartBtnIsDynamics. Both loaders need
 * activeFilterState.selectedPeriod and displayDate to be set first. Requests run on IO through
 * tryWithResult, and results are written back on Main. A failure registers an error action, and
 * onRetryAction maps it back to the loader that raised it.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionArgs
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionResult
import ru.zensabex.lk.position.domain.interactor.GetPositionIndicatorsInteractor
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsDynamicsError
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsError
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsProfitabilityError
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Both dependencies default to Koin lookups, so a subclass can call this constructor with no
 * arguments.
 */
abstract class BasePositionChartViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val interactor: GetPositionIndicatorsInteractor =
        KoinJavaComponent.get(GetPositionIndicatorsInteractor::class.java, null)
) : BaseViewModel<PositionDetailsViewEvent.Chart>() {

    private val _viewState = MutableLiveData<PositionChartState>()
    /**
     * Bound to _viewState through delegate; every handler here reads state and writes back a
     * copy() instead of changing fields in place.
     */
    var state: PositionChartState by delegate(_viewState)
    /**
     * distinctUntilChanged means an assignment equal to the current state does not reach
     * observers.
     */
    val viewState: LiveData<PositionChartState> = _viewState.distinctUntilChanged()

    abstract fun load()

    fun action(action: PositionDetailsViewAction) {
        // Some actions only post an event to the view without touching state; any action not
        // listed falls to else and is ignored.
        when (action) {
            is PositionDetailsViewAction.Refresh -> refresh()
            is PositionDetailsViewAction.OnPeriodPicked -> setCustomPeriod(action.period)
            is PositionDetailsViewAction.OnChartClicked -> onChartClicked(action.data)
            is PositionDetailsViewAction.OnChartPeriodChanged -> onPeriodChanged(action.period)
            is PositionDetailsViewAction.OnCalendarClicked -> onCalendarClicked()
            is PositionDetailsViewAction.OnSwitchChartCurrencyClicked -> onSwitchChartCurrencyClicked()
            is PositionDetailsViewAction.OnChartCurrencySelected -> onChartCurrencySelected(Currency(action.currency))
            is PositionDetailsViewAction.OnShowFullChartClicked -> post(PositionDetailsViewEvent.Chart.ShowFullChart)
            is PositionDetailsViewAction.OnHideFullChartClicked -> post(PositionDetailsViewEvent.Chart.OnHideFullChart)
            is PositionDetailsViewAction.OnBackPressed -> navigateBack()
            is PositionDetailsViewAction.OnSettingsClicked -> showSettings()
            is PositionDetailsViewAction.OnChartSettingsResult -> parseChartSettingsResult(
                action.result
            )
            else -> Unit
        }
    }

    private fun showSettings() {
        // Availability flags depend on which history is already loaded. The selected currency
        // falls back to state.currency when no dynamics currency has been picked yet.
        val args = ChartSettingsPositionArgs(
            dynamicsChartAvailable = state.dynamicHistory != null,
            profitabilityChartAvailable = state.profitabilityHistory != null,
            dynamicChartSelected = state.chartBtnIsDynamics ?: false,
            availableCurrencies = state.availableCurrencies,
            selectedCurrency = state.dynamicCurrency ?: state.currency,
            dynamicChartSelectedDefault = state.dynamicHistory != null,
            selectedCurrencyDefault = state.currency
        )
        post(PositionDetailsViewEvent.Chart.ShowChartSettings(args))
    }

    private fun parseChartSettingsResult(result: ChartSettingsPositionResult?) {
        // A null result leaves state as it is and triggers no reload.
        result ?: return

        state = state.copy(
            chartBtnIsDynamics = result.dynamicChartSelected,
            dynamicCurrency = result.selectedCurrency
        )

        // The branch uses the flag just copied from the result, so choosing profitability in
        // settings triggers the profitability request; null loads nothing.
        when (state.chartBtnIsDynamics) {
            true -> loadDynamicsWithFilter()
            false -> loadProfitabilityWithFilter()
            null -> Unit
        }
    }

    private fun navigateBack() {
        post(PositionDetailsViewEvent.Chart.NavigateBack)
    }

    fun refresh() {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // PositionIndicatorsError reruns the whole load(). The other two rerun only their own
        // chart with the current filter.
        if (action == PositionIndicatorsError) load()
        if (action == PositionIndicatorsProfitabilityError) loadProfitabilityWithFilter()
        if (action == PositionIndicatorsDynamicsError) loadDynamicsWithFilter()
    }

    protected fun makeAvailableAveragePrices(position: Position): Map<Currency, Money?> =
        LinkedHashMap<Currency, Money?>().apply {
            position.positionByCurrency.map { put(it.key, it.value.purchasePrice) }

            // Written last, the position's own purchase price replaces any per-currency entry
            // under the same currency as currentAmount.
            position.purchasePrice?.let { put(position.currentAmount.currency, it) }
        }

    /**
     * Returns null without a period or chips. Example: chips [Calendar, 1M interval, 1Y interval]
     * give visible [Calendar(period, null), Interval(1M), Interval(1Y)] with Interval(1M)
     * selected.
     */
    protected fun getFilterState(
        chips: List<ChartChips>,
        period: DatePeriod?
    ): NewHistoryDays? {

        if (period == null) return null
        if (chips.isEmpty()) return null

        val visiblePeriods = mapToNewDaysPeriod(chips, period, null)

        // The first interval wins over a calendar entry. With a non-null period, every chip maps
        // to an entry, so first() has an element here.
        val selectedPeriod = visiblePeriods.firstOrNull { it is NewDaysPeriod.Interval }
            ?: visiblePeriods.first()

        return if (selectedPeriod is NewDaysPeriod.Calendar) {
            // Reached only when no chip is an interval. The filter is rebuilt with the whole
            // period as the calendar's selected range, so a lone Calendar chip starts fully
            // selected.
            getFilterState(chips, period, period)
        } else {
            NewHistoryDays(
                maxPeriod = period,
                visiblePeriods = visiblePeriods,
                selectedPeriod = selectedPeriod,
            )
        }
    }

    private fun getFilterState(
        chips: List<ChartChips>,
        period: DatePeriod,
        calendarSelectedPeriod: DatePeriod?
    ): NewHistoryDays {
        val visiblePeriods = mapToNewDaysPeriod(chips, period, calendarSelectedPeriod)

        return NewHistoryDays(
            maxPeriod = period,
            visiblePeriods = visiblePeriods,
            selectedPeriod = visiblePeriods.first(),
        )
    }

    /**
     * Keeps chip order. A Calendar chip is dropped when calendarPeriod is null, while interval
     * chips always map.
     */
    private fun mapToNewDaysPeriod(
        chips: List<ChartChips>,
        calendarPeriod: DatePeriod?,
        calendarSelectedPeriod: DatePeriod?
    ) = chips.mapNotNull {
        when (it) {
            is ChartChips.Calendar -> {
                if (calendarPeriod != null) {
                    NewDaysPeriod.Calendar(calendarPeriod, calendarSelectedPeriod)
                } else null
            }

            is ChartChips.ChipsInterval -> {
                NewDaysPeriod.Interval(it)
            }
        }
    }

    private fun onSwitchChartCurrencyClicked() {
        // Cycling currency applies only while the dynamics chart is shown.
        if (state.chartBtnIsDynamics != true) return
        onChartCurrencySelected(getNextAvailableCurrency())
    }

    // Cycles through the available currencies, wrapping around to the first one
    private fun getNextAvailableCurrency(): Currency? {
        // Example: [RUB, USD, EUR] with USD selected gives index 1, next 2, EUR; EUR wraps to 0,
        // RUB. A null or unlisted currency gives index -1, so the first is chosen.
        val index = state.availableCurrencies.indexOf(state.dynamicCurrency)
        if (state.availableCurrencies.isEmpty()) return null
        val nextIndex = (index + 1) % state.availableCurrencies.size
        return state.availableCurrencies.getOrNull(nextIndex)
    }

    private fun onChartCurrencySelected(currency: Currency?) {
        // True when the two differ, including null versus non-null either way; both null gives
        // false, so nothing reloads.
        val isDiff = state.dynamicCurrency?.let { dynamic ->
            currency == null || currency != dynamic
        } ?: (currency != null)

        if (isDiff) {
            state = state.copy(dynamicCurrency = currency)
            loadDynamicsWithFilter()
        }
    }

    private fun onChartClicked(data: ChartOutputData) {
        // Only stores the tapped point; no request is made.
        state = state.copy(chartDataItem = data)
    }

    open fun onPeriodChanged(daysPeriod: NewDaysPeriod) {
        val displayDate = state.displayDate ?: return
        val activeFilterState = state.activeFilterState ?: return

        // Tapping the already selected period does nothing.
        if (activeFilterState.selectedPeriod == daysPeriod) return

        // The calendar entry does not change the filter here; it opens the picker, and the chosen
        // range returns through OnPeriodPicked to setCustomPeriod.
        if (daysPeriod is NewDaysPeriod.Calendar) {
            post(
                PositionDetailsViewEvent.Chart.ShowPickCalendar(
                    daysPeriod.maxDatePeriod,
                    daysPeriod.selectedDatePeriod,
                    displayDate
                )
            )
            return
        }

        val calendar = activeFilterState.visiblePeriods.filterIsInstance<NewDaysPeriod.Calendar>()
            .firstOrNull()

        val visiblePeriods = activeFilterState.visiblePeriods.toMutableList()

        // Moving to an interval clears the calendar's custom range. Removing and re-adding moves
        // the calendar entry to the end of the list.
        if (calendar != null) {
            visiblePeriods.apply {
                remove(calendar)
                add(calendar.copy(selectedDatePeriod = null))
            }
        }

        state = state.setNewActiveFilterState(
            activeFilterState.copy(
                visiblePeriods = visiblePeriods,
                selectedPeriod = daysPeriod
            )
        )

        when (state.chartBtnIsDynamics) {
            true -> loadDynamicsWithFilter()
            false -> loadProfitabilityWithFilter()
            null -> Unit
        }
    }

    private fun onCalendarClicked() {
        val displayDate = state.displayDate ?: return
        val activeFilterState = state.activeFilterState ?: return

        val calendar = activeFilterState.visiblePeriods.firstOrNull {
            it is NewDaysPeriod.Calendar
        } ?: return

        calendar as NewDaysPeriod.Calendar
        post(
            PositionDetailsViewEvent.Chart.ShowPickCalendar(
                calendar.maxDatePeriod,
                calendar.selectedDatePeriod,
                displayDate
            )
        )
    }

    open fun setCustomPeriod(period: DatePeriod) {
        val activeFilterState = state.activeFilterState ?: return
        // Without the position's own period there is no bound for the calendar, so the pick is
        // ignored.
        val positionDatePeriod = state.positionInfo.period ?: return

        // Only selectedPeriod changes; the Calendar entry inside visiblePeriods keeps its earlier
        // selectedDatePeriod.
        state = state.setNewActiveFilterState(
            activeFilterState.copy(
                selectedPeriod = NewDaysPeriod.Calendar(
                    positionDatePeriod,
                    period
                ),
            )
        )

        when (state.chartBtnIsDynamics) {
            true -> loadDynamicsWithFilter()
            false -> loadProfitabilityWithFilter()
            null -> Unit
        }
    }

    fun loadDynamicsWithFilter() {
        // Missing filter or display date makes this a silent no-op, and no loading flag is set.
        val period = state.activeFilterState?.selectedPeriod ?: return
        val initDate = state.displayDate ?: return
        // The flag is set before the request starts; both success and error clear it.
        state = state.copy(showChartLoading = true)

        // The period is resolved against displayDate inside the IO block, and assetId and
        // dynamicCurrency are read from state when the block runs.
        tryWithResult(
            run = {
                val datePeriod = period.getDatePeriod(initDate)

                interactor.invoke(
                    assetId = state.assetId.id,
                    period = datePeriod,
                    currency = state.dynamicCurrency?.code,
                )
            },
            onSuccess = { data ->
                state = state.copy(
                    showChartLoading = false,
                    dynamicHistory = data,
                    currency = data?.endMoney?.currency ?: state.currency
                )
            },
            onError = {
                state = state.copy(showChartLoading = false)
                addErrorAction(PositionIndicatorsDynamicsError)
            },
        )
    }

    fun loadProfitabilityWithFilter() {
        // Same preconditions as loadDynamicsWithFilter; this request sends no currency.
        val period = state.activeFilterState?.selectedPeriod ?: return
        val initDate = state.displayDate ?: return
        state = state.copy(showChartLoading = true)

        tryWithResult(
            run = {
                val datePeriod = period.getDatePeriod(initDate)

                interactor.invokeYtm(
                    assetId = state.assetId.id,
                    period = datePeriod,
                )
            },
            onSuccess = { data ->
                state = state.copy(
                    showChartLoading = false,
                    profitabilityHistory = data,
                )
            },
            onError = {
                state = state.copy(showChartLoading = false)
                addErrorAction(PositionIndicatorsProfitabilityError)
            },
        )
    }

    /**
     * A new logger is built from the builder on every access.
     */
    override val logger: ErrorLogger get() {
        return errorLogger.build(this)
    }

    /**
     * Runs [run] on the IO dispatcher. [onSuccess] gets its value on Main; a failure other than
     * cancellation is logged and [onError] runs on Main.
     */
    protected fun <T> tryWithResult(
        run: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit,
    ): Job = launchIO {
        // runCatching also catches CancellationException; the check below keeps a cancelled
        // request from being logged or reported.
        val result = runCatching { run() }
        // This launch happens even on failure, but onSuccess is not called for a failed result.
        viewModelScope.launch(Dispatchers.Main) { result.onSuccess(onSuccess) }
        result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
            logError(error)
            // onError runs in its own Main launch, separate from the success launch, after the
            // error is logged.
            viewModelScope.launch(Dispatchers.Main) { onError(error) }
        }
    }
}
