/*
 * User inputs from the full-screen chart, passed to FullChartViewModel.action, which routes each
 * one to the chart model chosen by FullChartArgs; some sources ignore some inputs.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionResult
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductResult

sealed class FullChartViewAction {

    class OnChartClicked(
        val data: ChartOutputData
    ) : FullChartViewAction()

    object OnSettingsClicked : FullChartViewAction()

    object SwitchCurrencyClicked : FullChartViewAction()

    class OnPeriodChanged(
        val period: NewDaysPeriod
    ) : FullChartViewAction()

    class OnChartSettingsPositionResult(
        val result: ChartSettingsPositionResult
    ) : FullChartViewAction()

    class OnChartSettingsProductResult(
        val result: ChartSettingsProductResult
    ) : FullChartViewAction()

    object HideFullScreen : FullChartViewAction()

    /**
     * Only the client-product route uses this, and only to report the toggle state to analytics;
     * no chart model receives it.
     */
    class OnPaysSwitched(val showPays: Boolean) : FullChartViewAction()
    /**
     * Like OnPaysSwitched, this only feeds an analytics event on the client-product route.
     */
    class OnTypeSwitched(val moneyChartSelected: Boolean) : FullChartViewAction()
}
