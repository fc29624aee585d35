package ru.zensabex.lk.chart.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.data.ChartColors
import ru.zensabex.lk.chart.data.ChartDimensions
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.ui.compose.utils.lightColors

private val loadingGradientDark = Color(0xFFDCDCDC)
private val loadingGradientMiddle = Color(0xFFF3F3F3)
private val loadingGradientLight = Color(0xFFFEFEFE)

/**
 * Everything except the primary line, outline and grey gradient is transparent, so only the chart
 * shape shows while loading.
 */
internal val grayLoadingChartParams = ChartParams(
    colors = ChartColors(
        atZeroLineColor = transparent,
        pSecondaryLineColor = transparent,
        yLabelsColor = transparent,
        pPrimaryLineColor = lightColors.elements.primary,
        xLabelsColor = transparent,
        pPrimaryColor = transparent,
        chartLineColors = listOf(
            loadingGradientDark,
            loadingGradientMiddle,
            loadingGradientLight
        ),
        hollowCircleColor = lightColors.elements.outline,
        tooltipBackgroundColor = lightColors.elements.outline,
        tooltipTextColor = transparent,
        tooltipSecondaryColor = transparent,
        pSecondaryColor = transparent,
    ),
   dimensions = ChartDimensions(
        height = 30.dp,
        padding = 0.dp,
        tooltipOffset = 30.dp,
        lineWidth = 1.dp,
        xLabelFontSize = 8.dp,
        yLabelFontSize = 8.dp,
        yLabelsOffset = 16.dp,
    ),
    5,
    true,
    2,
    0,
    initialPointIndex = 0,
    onPointSelected = null,
)
