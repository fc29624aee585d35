/*
 * Drives the portfolio analytics chart: it loads the dashboard chart intervals, then the chart for
 * a currency and period, and publishes the outcome as PortfolioChartFieldState through viewState.
 * User actions come in through action(). Each one reads the current loaded state, returns early
 * when there is none, and then either posts a view event, reports analytics or starts a reload
 * with a changed currency or filter. Each reload goes through loadAll and then loadChart. Failed
 * loads add AnalyticsChartError, and retrying that error runs loadAll again.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.analytics.flow.PortfolioAnalyticsFlow
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.charts_common.presentation.filter.getNewDaysPeriodFromMainFilter
import ru.zensabex.lk.charts_common.presentation.filter.mapToNewDaysPeriod
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.chart.GetAnalyticsChartInteractor
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent
import ru.zensabex.lk.presentation.portfolio_analytics.bottom.InputOutputBottomArgs
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class PortfolioChartViewModel(
    private val chartInteractor: GetAnalyticsChartInteractor = KoinJavaComponent.get(GetAnalyticsChartInteractor::class.java),
    private val filterRepository: FilterRepository = KoinJavaComponent.get(FilterRepository::class.java),
    private val dashboardInteractor: GetDayDashboardInteractor = KoinJavaComponent.get(GetDayDashboardInteractor::class.java),
    private val analytics: PortfolioAnalyticsFlow = KoinJavaComponent.get(PortfolioAnalyticsFlow::class.java)
) : BaseViewModel<PortfolioAnalyticsViewEvent>(), PortfolioChartListener {

    /**
     * Holds the coroutine of the current chart request. loadChart cancels it before starting
     * another, so an older request cannot overwrite the newer result. The dashboard step in
     * loadAll is not tracked here.
     */
    private var job: Job? = null

    private val _viewState = MutableLiveData<PortfolioChartFieldState>(PortfolioChartFieldState.Loading)
    /**
     * Assigning state writes through to _viewState, which the UI observes through viewState.
     */
    private var state by delegate(_viewState)

    val viewState: LiveData<PortfolioChartFieldState> = _viewState

    /**
     * Set in init and cleared after the first report. The net asset value is therefore reported
     * once, on the first successful load that returns a non-empty list.
     */
    private var sentInitAnalytics = false

    /**
     * Builds a new logger on every access, not a cached instance.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    /**
     * Only AnalyticsChartError triggers a reload. Other error actions are handled only by the base
     * class.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action == AnalyticsChartError) {
            loadAll()
        }
    }

    init {
        sentInitAnalytics = true
        // With no arguments, loadChart later falls back to the default filter state built from the
        // main filter and the dashboard chips.
        loadAll()
    }

    override fun action(action: PortfolioAnalyticsViewAction.Chart) {
        when (action) {
            is PortfolioAnalyticsViewAction.Chart.OnPeriodChanged -> onPeriodChanged(action.daysPeriod)
            is PortfolioAnalyticsViewAction.Chart.OnInputsClicked -> showInputOutputs(true)
            is PortfolioAnalyticsViewAction.Chart.OnOutputsClicked -> showInputOutputs(false)
            is PortfolioAnalyticsViewAction.Chart.OnCurrencyChanged -> changeCurrency(action.currency)
            is PortfolioAnalyticsViewAction.Chart.OnPeriodPicked -> changePeriod(action)
            is PortfolioAnalyticsViewAction.Chart.OnChartClicked -> onChartClicked(action)
            is PortfolioAnalyticsViewAction.Chart.ShowFullScreen -> showFullScreenChart()
            is PortfolioAnalyticsViewAction.Chart.OnInputOutputClicked -> analytics.onInputOutputClicked()
            is PortfolioAnalyticsViewAction.Chart.OnCalendarClicked -> onCalendarClicked()
            is PortfolioAnalyticsViewAction.Chart.PickNextCurrency -> pickNextCurrency()
            is PortfolioAnalyticsViewAction.Chart.HideFullScreen -> post(PortfolioAnalyticsViewEvent.ChartDetail.HideFullScreen)
            is PortfolioAnalyticsViewAction.Chart.SwitchCurrencyClicked -> switchCurrency()
        }
    }

    /**
     * Cycles to the currency after the loaded one and reloads. It behaves the same as
     * pickNextCurrency.
     */
    private fun switchCurrency() {
        val data = state.asLoaded() ?: return
        val newCurrency = filterRepository.getNextCurrency(data.currency)
        changeCurrency(newCurrency)
    }

    /**
     * Opens the date-range picker only when the loaded filter has a Calendar chip. Its range
     * limits come from that chip, and the online position date is the maximum of the user period.
     */
    private fun onCalendarClicked() {
        val data = state.asLoaded() ?: return
        val activeState = data.activeFilterState ?: return
        val currentCalendar =
            activeState.visiblePeriods.filterIsInstance<NewDaysPeriod.Calendar>().firstOrNull() ?: return

        val userPeriod = filterRepository.getFilter().userPeriod
        post(
            PortfolioAnalyticsViewEvent.ChartDetail.ShowPickCalendar(
            availablePeriod = currentCalendar.maxDatePeriod,
            selectedPeriod = currentCalendar.selectedDatePeriod,
            onlinePositionDate = userPeriod.max
        ))
    }

    private fun pickNextCurrency() {
        val data = state.asLoaded() ?: return
        val newCurrency = filterRepository.getNextCurrency(data.currency)
        changeCurrency(newCurrency)
    }

    private fun onChartClicked(action: PortfolioAnalyticsViewAction.Chart.OnChartClicked) {
        val data = state.asLoaded() ?: return
        // The constructor is called positionally. It keeps the data, currency and filter state and
        // puts action.data in the fourth argument, with no reload.
        state = data.copy(data.data, data.currency, data.activeFilterState, action.data)
    }

    private fun showFullScreenChart() {
        post(PortfolioAnalyticsViewEvent.ChartDetail.ShowFullChart)
    }

    private fun onPeriodChanged(daysPeriod: NewDaysPeriod) {
        val data = state.asLoaded() ?: return
        // Choosing the Calendar chip does not load anything. It opens the picker, and the reload
        // happens later through changePeriod once a range is picked.
        val calendar = daysPeriod as? NewDaysPeriod.Calendar
        if (calendar != null) {
            onCalendarClicked()
            return
        }

        // Reselecting the chip that is already active is a no-op, which avoids a needless reload.
        if (daysPeriod == data.activeFilterState.selectedPeriod) return

        val activeForCalendar =
            data.activeFilterState.visiblePeriods.filterIsInstance<NewDaysPeriod.Calendar>().firstOrNull()
        // A custom range left on the Calendar chip is cleared when a fixed chip is chosen. The
        // chip is removed and re-added at the end of the list without its selected range.
        val activeFilterState = if (activeForCalendar?.selectedDatePeriod == null) {
            data.activeFilterState.copy(
                selectedPeriod = daysPeriod
            )
        } else {
            val visiblePeriods = data.activeFilterState.visiblePeriods.toMutableList()
            visiblePeriods.remove(activeForCalendar)
            visiblePeriods.add(activeForCalendar.copy(selectedDatePeriod = null))
            data.activeFilterState.copy(
                visiblePeriods = visiblePeriods,
                selectedPeriod = daysPeriod
            )
        }
        val newFieldState = data.copy(activeFilterState = activeFilterState)
        state = newFieldState
        loadAll(
            inputCurrency = newFieldState.currency,
            period = activeFilterState
        )
        // The chip value is the day count, the year or "all"; see getNewDaysChipValue.
        analytics.onChartChipsChangeClick(daysPeriod.getNewDaysChipValue())
    }

    private fun changePeriod(action: PortfolioAnalyticsViewAction.Chart.OnPeriodPicked) {
        val data = state.asLoaded() ?: return
        val activeFilterState = data.activeFilterState
        val activeForCalendar =
            activeFilterState.visiblePeriods.filterIsInstance<NewDaysPeriod.Calendar>().firstOrNull()
        // A new filter is built only when a Calendar chip exists and the picked range differs from
        // the one it holds. In every other case the pick is ignored and nothing reloads.
        val newActiveFilterState =
            if (activeForCalendar != null && activeForCalendar.selectedDatePeriod != action.period) {
                val newCalendar = activeForCalendar.copy(
                    selectedDatePeriod = action.period
                )
                val visiblePeriods = activeFilterState.visiblePeriods.toMutableList()
                visiblePeriods.remove(activeForCalendar)
                visiblePeriods.add(newCalendar)
                // The updated Calendar chip becomes the selected period and moves to the end of
                // the visible list. maxPeriod is carried over unchanged.
                NewHistoryDays(
                    maxPeriod = activeFilterState.maxPeriod,
                    visiblePeriods = visiblePeriods,
                    selectedPeriod = newCalendar
                )
            } else {
                null
            }
        if (newActiveFilterState != null) {
            state = data.setNewActiveFilterState(newActiveFilterState)
            loadAll(
                inputCurrency = data.currency,
                period = newActiveFilterState
            )
            analytics.onChartPeriodChangeClick(action.period)
        }
    }

    // Loads the dashboard chart intervals first, then the chart itself for them.
    private fun loadAll(inputCurrency: Currency? = null, period: NewHistoryDays? = null) {
        // Loading is published before the request, so any loaded data is hidden until the reload
        // finishes or fails.
        state = PortfolioChartFieldState.Loading
        launchIO {
            val dashboardResult = runCatching { dashboardInteractor.invoke().chartIntervals }
            // Results are applied on the main dispatcher because loadChart touches state and the
            // job field.
            viewModelScope.launch(Dispatchers.Main) {
                if (dashboardResult.isSuccess) {
                    loadChart(inputCurrency, period, dashboardResult.getOrThrow())
                }
            }
            dashboardResult.exceptionOrNull()?.let {
                // A cancelled coroutine is not logged or shown as an error; only real failures add
                // the retry action.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(AnalyticsChartError)
                    }
                }
            }
        }
    }

    private fun loadChart(inputCurrency: Currency? = null, period: NewHistoryDays? = null, chips: List<ChartChips>) {
        // Cancelling first means rapid currency or period changes leave only the latest request
        // able to publish.
        job?.cancel()

        job = launchIO {
            val result = runCatching {
                // With a null period the request period is null too, so the interactor receives no
                // explicit range. In that case the displayed filter comes from the chips (see
                // below).
                val datePeriod = period?.selectedPeriod?.getDatePeriod(filterRepository.getFilter().validPeriod.to)
                val pair = chartInteractor.invoke(
                    requestCurrency = inputCurrency,
                    requestPeriod = datePeriod
                )
                // The interactor's pair supplies the first two fields of Show. The filter state is
                // the requested one when given, otherwise the default built from the dashboard
                // chips.
                PortfolioChartFieldState.Show(
                    pair.first,
                    pair.second,
                    period ?: getYourMoneyFilterState(chips)
                )
            }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    val chartState = result.getOrThrow()
                    state = chartState
                    sendInitAnalytics(chartState.data)
                }
            }
            result.exceptionOrNull()?.let {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        addErrorAction(AnalyticsChartError)
                    }
                }
            }
        }
    }

    private fun sendInitAnalytics(data: List<ProductMoneyItem>) {
        // The last item of the list feeds the report. An empty list sends nothing and keeps the
        // flag set for the next load.
        val lastItem = data.lastOrNull()
        if (sentInitAnalytics && lastItem != null) {
            analytics.onAnalyticsLoaded(lastItem.indicators.netAssetValue)
            sentInitAnalytics = false
        }
    }

    private fun changeCurrency(newCurrency: Currency) {
        val data = state.asLoaded() ?: return
        // Choosing the current currency again does nothing. A different one reloads with the
        // existing filter state kept.
        if (data.currency == newCurrency) return

        state = data.copy(currency = newCurrency)
        loadAll(inputCurrency = newCurrency, period = data.activeFilterState)
        analytics.onChartCurrencyChangeClick(newCurrency.code)
    }

    private fun showInputOutputs(isInput: Boolean) {
        val data = state.asLoaded() ?: return
        val list = if (isInput) data.inputOperations else data.outputOperations
        // With no operations in the chosen direction no sheet is posted, so an empty list never
        // opens.
        if (list.isEmpty()) return

        val args = InputOutputBottomArgs(
            isInput = isInput,
            period = data.activeFilterState.selectedPeriod,
            data = list
        )

        post(
            PortfolioAnalyticsViewEvent.ChartDetail.ShowInputOutputs(
                args = args
            )
        )
    }

    /**
     * Builds the default filter from the repository. The visible chips are mapped from the
     * dashboard chips within filter.period, and the selected chip is derived from the main
     * filter's periodFilter.
     */
    private fun getYourMoneyFilterState(chips: List<ChartChips>): NewHistoryDays {
        val filter = filterRepository.getFilter()
        val newPeriods = mapToNewDaysPeriod(chips, filter.period)
        val currentNewPeriod = getNewDaysPeriodFromMainFilter(
            mainFilter = filter.periodFilter,
            productMaxPeriod = filter.period,
            visualPeriods = chips
        )
        return NewHistoryDays(
            maxPeriod = filter.period,
            visiblePeriods = newPeriods,
            selectedPeriod = currentNewPeriod
        )
    }

    /**
     * A Days period with days = 30 gives "30" and a Years period gives its year. Any other kind,
     * Calendar included, gives "all".
     */
    private fun NewDaysPeriod.getNewDaysChipValue(): String {
        return when (this) {
            is NewDaysPeriod.Days -> days.toString()
            is NewDaysPeriod.Years -> year.toString()
            else -> "all"
        }
    }
}
