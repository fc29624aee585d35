/*
 * Keeps the state of an ads chart on a product detail screen. It loads chart data once at
 * construction, publishes it as AdsChartFieldState through LiveData, and reloads the chart
 * whenever a period is picked. Requests run through launchIO, and their results are applied to
 * state on the main dispatcher. Handlers do nothing unless the state is Show, and reloading also
 * needs filterState and its maxPeriod. A Calendar period chosen in onPeriodChanged is posted as a
 * ShowCalendar event rather than reloaded.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.analytics.flow.ShowcaseFlow
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetChartDataInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetAdsChartInteractor
import ru.zensabex.lk.domain.model.showcase.ShowcaseChartData
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.chart.full_chart.FullChartArgs
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewEvent
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import java.util.concurrent.CancellationException

internal class ChartViewModel(
    val args: ProductDetailsArgs,
    private val getChartDataInteractor: GetChartDataInteractor = KoinJavaComponent.get(GetChartDataInteractor::class.java),
    private val getChartInteractor: GetAdsChartInteractor = KoinJavaComponent.get(GetAdsChartInteractor::class.java),
    private val analytics: ShowcaseFlow = KoinJavaComponent.get(ShowcaseFlow::class.java),
): BaseViewModel<ShowcaseDetailViewEvent>() {

    private val _viewState = MutableLiveData<AdsChartFieldState>(AdsChartFieldState.Loading)
    private var state by _viewState.delegate()

    /**
     * distinctUntilChanged drops a value equal to the previous one, so assigning an equal state
     * does not notify observers again.
     */
    val viewState: LiveData<AdsChartFieldState> = Transformations.distinctUntilChanged(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadData()
    }

    /**
     * runCatching captures the outcome, so a failed request is logged and reported instead of
     * being thrown out of the coroutine.
     */
    private fun loadData(): Job = launchIO {
        val result = runCatching {
            getChartDataInteractor(args.id)
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                // Single args that carry showDaysInChart first show the full data and then narrow
                // the chart; all other args just show the loaded data.
                if (args is ProductDetailsArgs.Single && args.params.showDaysInChart != null) {
                    onDataLoadedWithDays(it, args.params.showDaysInChart!!)
                } else {
                    onDataLoaded(it)
                }
            }
        }
        // Cancellation is not treated as an error, so it is neither logged nor turned into a
        // ChartError action.
        result.exceptionOrNull()?.let { exception ->
            if (exception !is CancellationException) {
                logError(exception)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        addErrorAction(ChartError)
                    }
                }
            }
        }
    }

    // Shows the data, then narrows the chart to the last showDaysInChart days of the available period.
    @VisibleForTesting
    internal fun onDataLoadedWithDays(chartData: ShowcaseChartData, showDaysInChart: Int) {
        onDataLoaded(chartData)
        // If filterState or maxPeriod is null, only the plain data stays shown. Example: a 90-day
        // maxPeriod with showDaysInChart 30 starts the window 30 days before maxPeriod.to. With
        // showDaysInChart 200, the value is clamped to 90.
        chartData.filterState?.maxPeriod?.let { maxPeriod ->
            val daysBetween = minOf(showDaysInChart, maxPeriod.daysBetween)
            val newDatePeriod = DatePeriod(
                from = maxPeriod.to.minusDays(daysBetween),
                to = maxPeriod.to,
            )
            // The Calendar period carries both the full range and the chosen window, and
            // reloadChart marks it as selected.
            val newPeriod = NewDaysPeriod.Calendar(
                maxPeriod,
                newDatePeriod,
            )
            reloadChart(newDays = newPeriod)
        }
    }

    @VisibleForTesting
    internal fun onDataLoaded(data: ShowcaseChartData) {
        state = AdsChartFieldState.Show(
            history = data.history,
            filterState = data.filterState,
            currency = data.currency,
            ads = data.ads,
        )
    }

    /**
     * Unlike onPeriodChanged, this reloads for any period, including Calendar, and logs analytics
     * first.
     */
    fun onCalendarRangeSelected(period: NewDaysPeriod) {
        val data = (state as? AdsChartFieldState.Show) ?: return
        analytics.onClientPeriodClicked(period, data.ads)
        reloadChart(period)
    }

    /**
     * Opens the calendar from the first Calendar entry in visiblePeriods. Nothing happens if state
     * is not Show, filterState is null or no Calendar period is visible.
     */
    fun onCalendarClicked() {
        val currentData = (state as? AdsChartFieldState.Show) ?: return
        val filterState = currentData.filterState ?: return
        val calendarDest = filterState.visiblePeriods
            ?.filterIsInstance<NewDaysPeriod.Calendar>()
            ?.firstOrNull()
            ?: return
        post(ShowcaseDetailViewEvent.ShowCalendar(
            selected = calendarDest.selectedDatePeriod,
            full = calendarDest.maxDatePeriod,
        ))
    }

    fun onFullChartClicked() {
        post(ShowcaseDetailViewEvent.ShowFullChart(FullChartArgs.Showcase(args)))
    }

    fun onPeriodChanged(period: NewDaysPeriod) {
        val currentData = (state as? AdsChartFieldState.Show) ?: return
        analytics.onClientPeriodClicked(period, currentData.ads)
        // Choosing a Calendar period opens the picker with its current window instead of
        // requesting data.
        if (period is NewDaysPeriod.Calendar) {
            post(ShowcaseDetailViewEvent.ShowCalendar(
                selected = period.selectedDatePeriod,
                full = period.maxDatePeriod,
            ))
        } else {
            reloadChart(period)
        }
    }

    fun onChartClicked(data: ChartOutputData) {
        // Stores the tapped chart point, and is ignored while no data is shown.
        state = (state as? AdsChartFieldState.Show)?.copy(chartDataItem = data) ?: return
    }

    private fun reloadChart(newDays: NewDaysPeriod? = null) {
        val currentData = state as? AdsChartFieldState.Show ?: return
        // A Show state without filterState throws IllegalArgumentException here.
        val filterState = requireNotNull(currentData.filterState)
        // A null newDays re-requests the currently selected period.
        val days = newDays ?: filterState.selectedPeriod
        // Optimistic update: the new period shows as selected at once, with the filter disabled
        // until the request succeeds.
        state = currentData.copy(
            filterState = filterState.copy(selectedPeriod = days, isEnabled = false),
        )
        launchIO {
            val result = runCatching {
                getChartInteractor(
                    id = currentData.ads.identifier,
                    period = days.getDatePeriod(filterState.maxPeriod!!.to),
                    currency = currentData.currency,
                )
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    // The new state is built from the snapshot taken before the request, so a
                    // chartDataItem set by onChartClicked during loading is replaced.
                    state = currentData.copy(
                        history = it,
                        filterState = filterState.copy(selectedPeriod = days, isEnabled = true),
                    )
                }
            }
            result.exceptionOrNull()?.let { exception ->
                if (exception !is CancellationException) {
                    logError(exception)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            showErrorMessage()
                            // On failure the snapshot is restored, undoing the optimistic
                            // selection and the disabled filter.
                            state = currentData
                        }
                    }
                }
            }
        }
    }

}
