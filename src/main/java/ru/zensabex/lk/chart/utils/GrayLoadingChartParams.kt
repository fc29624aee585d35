/*
 * Defines the chart setup for the loading state. Most line, dot and text colours are transparent,
 * leaving the primary-coloured main line, outline-coloured dot border and input background, and a
 * three-stop grey gradient.
 */
package ru.zensabex.lk.chart.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.data.ChartColors
import ru.zensabex.lk.chart.data.ChartDimensions
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.ui.compose.utils.lightColors

/**
 * The gradient list runs from darkest to lightest grey.
 */
private val loadingGradientDark = Color(0xFFDCDCDC)
private val loadingGradientMiddle = Color(0xFFF3F3F3)
private val loadingGradientLight = Color(0xFFFEFEFE)

/**
 * This shares its dimensions and its first three positional arguments with lightChartParams. It
 * differs in colours, in zero horizontal padding, and in a last argument of 0 instead of 3.
 */
internal val grayLoadingChartParams = ChartParams(
    colors = ChartColors(
        axisXLineNonActive = transparent,
        axisXLineActive = transparent,
        verticalLineDotBorderColor = transparent,
        mainLineColor = lightColors().elements.primary,
        verticalLineColor = transparent,
        mainDotBodyColor = transparent,
        mainLineGradientColors = listOf(
            loadingGradientDark,
            loadingGradientMiddle,
            loadingGradientLight
        ),
        mainDotBorderColor = lightColors().elements.outline,
        inputTextBg = lightColors().elements.outline,
        axisXLineNonActiveText = transparent,
        axisXLineActiveText = transparent,
        inputText = transparent,
    ),
   dimens = ChartDimensions(
        chartPaddingHorizontal = 0.dp,
        inputsTextMarginTop = 30.dp,
        mainLineWidth = 1.dp,
        linesTextRightMargin = 16.dp
    ),
    5,
    true,
    2,
    0
)
