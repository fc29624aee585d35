/*
 * One-off events posted to the full chart screen: leave full screen, or open position chart
 * settings.
 */
package ru.zensabex.lk.position.presentation.position_du_details.full_chart

import ru.zensabex.lk.charts_common.presentation.settings.position.ChartSettingsPositionArgs

sealed class FullChartViewEvent {

    object HideFullScreen : FullChartViewEvent()

    class ShowPositionSettings(val args: ChartSettingsPositionArgs) : FullChartViewEvent()

}
