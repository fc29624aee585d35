/*
 * Defines the chart setup for the light theme, with colours taken from lightColors(). The main and
 * vertical lines use the primary element colour, axis lines use a shaded blue, and axis text uses
 * the disabled text colour. Input text is in the inverse text colour on an outline background.
 */
package ru.zensabex.lk.chart.utils

import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.data.ChartColors
import ru.zensabex.lk.chart.data.ChartDimensions
import ru.zensabex.lk.chart.data.ChartParams
import ru.zensabex.ui.compose.utils.lightColors

/**
 * Unlike grayLoadingChartParams, this keeps 16 dp horizontal padding, a last positional argument
 * of 3, and a two-stop gradient.
 */
val lightChartParams = ChartParams(
    colors = ChartColors(
        axisXLineNonActive = lightColors().chart.shaded.blue100,
        axisXLineActive = lightColors().chart.shaded.blue100,
        verticalLineDotBorderColor = white,
        mainLineColor = lightColors().elements.primary,
        verticalLineColor = lightColors().elements.primary,
        mainDotBodyColor = white,
        mainLineGradientColors = listOf(lightGradientTop, lightGradientBottom),
        mainDotBorderColor = lightColors().elements.outline,
        inputTextBg = lightColors().elements.outline,
        axisXLineNonActiveText = lightColors().text.disabled,
        axisXLineActiveText = lightColors().text.disabled,
        inputText = lightColors().text.inverse,
    ),
    dimens = ChartDimensions(
        chartPaddingHorizontal = 16.dp,
        inputsTextMarginTop = 30.dp,
        mainLineWidth = 1.dp,
        linesTextRightMargin = 16.dp
    ),
    5,
    true,
    2,
    3
)
