/*
 * One-shot outputs of FullChartViewModel: open the product chart settings, or leave full screen.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import ru.zensabex.lk.charts_common.presentation.settings.product.ChartSettingsProductArgs

sealed class FullChartViewEvent {

    class ShowProductSettings(val args: ChartSettingsProductArgs) : FullChartViewEvent()

    object HideFullScreen : FullChartViewEvent()
}
