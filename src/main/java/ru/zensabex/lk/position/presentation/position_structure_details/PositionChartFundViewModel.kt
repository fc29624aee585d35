/*
 * Loads a fund position's indicators on an IO coroutine and builds the starting chart state from
 * them. Back on the main dispatcher it stores that state, starts the dynamics and profitability
 * loads, and sends the details-shown analytics event once per view model. Any failure other than
 * cancellation is logged and shown as an error action. Period changes are handled by the base
 * chart model first; afterwards the selected period and its date range go to analytics.
 */
package ru.zensabex.lk.position.presentation.position_structure_details

import ru.zensabex.core.domain.model.assets.AssetId
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.position.analytics.PositionDetailsAnalyticsFlow
import ru.zensabex.lk.position.analytics.PositionDetailsCommonAnalyticsParams
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsError
import ru.zensabex.lk.position.presentation.position_du_details.submodels.BasePositionChartViewModel
import ru.zensabex.lk.position.presentation.position_du_details.views.chart.PositionChartState
import ru.zensabex.presentation.base.BaseViewModel
import java.util.concurrent.CancellationException

class PositionChartFundViewModel(
    internal val args: PositionStructureDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val repository: ClientContractPositionsRepository =
        KoinJavaComponent.get(ClientContractPositionsRepository::class.java),
    internal val positionAnalytics: PositionDetailsAnalyticsFlow =
        KoinJavaComponent.get(PositionDetailsAnalyticsFlow::class.java),
) : BasePositionChartViewModel() {
    /**
     * Keeps a second call to load() from sending the details-shown event again; it is set only
     * after a successful load.
     */
    internal var infoAnalyticsSent = false

    override fun load() {
        launchIO {
            val result = runCatching {
                val indicators = repository.getPositionIndicators(args.assetId)
                // An answer with neither NAV nor YTM chart periods counts as a failure, so the
                // error path runs instead of drawing an empty chart.
                if (indicators.navChartPeriods.isEmpty() && indicators.ytmChartPeriods.isEmpty()) {
                    error("server returned empty answer")
                }
                // Both filters start from the server's reported period, and the chart opens in
                // dynamics mode with its loader shown until the follow-up loads finish.
                PositionChartState(
                    showChartLoading = true,
                    assetId = AssetId(args.assetId),
                    positionInfo = indicators,
                    chartBtnIsDynamics = true,
                    dynamicsFilter = getFilterState(
                        indicators.navChartPeriods,
                        indicators.period
                    ),
                    yieldFilter = getFilterState(
                        indicators.ytmChartPeriods,
                        indicators.period
                    ),
                    availableCurrencies = emptyList(),
                    averagePrices = emptyMap(),
                    )
            }
            // The state is assigned before the two loads start, because they read their filters
            // from it.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    state = it
                    loadDynamicsWithFilter()
                    loadProfitabilityWithFilter()

                    if (!infoAnalyticsSent) {
                        positionAnalytics.onPositionDetailsShown(
                            commonParams = PositionDetailsCommonAnalyticsParams(args),
                        )
                        infoAnalyticsSent = true
                    }
                }
            }
            // runCatching also catches coroutine cancellation, so cancellation is filtered out
            // here; this block runs on the IO coroutine, so the error action is posted back to the
            // main dispatcher.
            result.onFailure {
                // Cancellation is neither logged nor shown to the user
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (result.isFailure) {
                            addErrorAction(PositionIndicatorsError)
                        }
                    }
                }
            }
        }
    }

    override fun onPeriodChanged(daysPeriod: NewDaysPeriod) {
        super.onPeriodChanged(daysPeriod)

        // Analytics is skipped when there is no display date or active filter, for example before
        // the indicators have loaded.
        val date = state.displayDate ?: return
        val filter = state.activeFilterState ?: return

        positionAnalytics.onPeriodClicked(
            commonParams = PositionDetailsCommonAnalyticsParams(args),
            period = filter.selectedPeriod,
            datePeriod = filter.selectedPeriod.getDatePeriod(
                now = date
            )
        )
    }

    override fun setCustomPeriod(period: DatePeriod) {
        super.setCustomPeriod(period)
        // The period label comes from the filter after super has applied the custom range, while
        // the range itself is reported exactly as the caller passed it.
        val filter = state.activeFilterState ?: return

        positionAnalytics.onPeriodClicked(
            commonParams = PositionDetailsCommonAnalyticsParams(args),
            period = filter.selectedPeriod,
            datePeriod = period
        )
    }

}
