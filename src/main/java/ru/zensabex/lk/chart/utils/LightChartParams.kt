package ru.zensabex.lk.chart.utils

import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.data.ChartColors
import ru.zensabex.lk.chart.data.ChartDimensions
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.ui.compose.utils.lightColors

/**
 * Differs from grayLoadingChartParams in visible labels and tooltip text, 16.dp padding and 3 as
 * the fourth positional argument.
 */
val lightChartParams = ChartParams(
    colors = ChartColors(
        atZeroLineColor = lightColors.chart.shaded.blue100,
        pSecondaryLineColor = lightColors.chart.shaded.blue100,
        yLabelsColor = white,
        pPrimaryLineColor = lightColors.elements.primary,
        xLabelsColor = lightColors.elements.primary,
        pPrimaryColor = white,
        chartLineColors = listOf(lightGradientTop, lightGradientBottom),
        hollowCircleColor = lightColors.elements.outline,
        tooltipBackgroundColor = lightColors.elements.outline,
        tooltipTextColor = lightColors.text.disabled,
        tooltipSecondaryColor = lightColors.text.disabled,
        pSecondaryColor = lightColors.text.inverse,
    ),
    dimensions = ChartDimensions(
        height = 30.dp,
        padding = 16.dp,
        tooltipOffset = 30.dp,
        lineWidth = 1.dp,
        xLabelFontSize = 8.dp,
        yLabelFontSize = 8.dp,
        yLabelsOffset = 16.dp
    ),
    5,
    true,
    2,
    3,
    initialPointIndex = 0,
    onPointSelected = null
)
