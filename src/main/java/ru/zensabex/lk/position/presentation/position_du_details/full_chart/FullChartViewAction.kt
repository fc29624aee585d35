/*
 * Inputs that the full chart screen hands to FullChartViewModel.action. The objects carry no data,
 * while the classes carry a settings result, a tapped chart point or a newly chosen period.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_chart

import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionResult
import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductResult

sealed class FullChartViewAction {
    object SwitchCurrencyClicked : FullChartViewAction()
    object OnSettingsClicked : FullChartViewAction()
    /**
     * FullChartViewModel ignores this product result; only the position result below is forwarded.
     */
    class OnChartSettingsProductResult(val result: ChartSettingsProductResult) : FullChartViewAction()
    class OnChartSettingsPositionResult(val result: ChartSettingsPositionResult) : FullChartViewAction()
    object HideFullScreen : FullChartViewAction()
    class OnChartClicked(val data: ChartOutputData) : FullChartViewAction()
    class OnPeriodChanged(val period: NewDaysPeriod) : FullChartViewAction()
}
