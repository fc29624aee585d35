/*
 * Holds every color the chart draws with, each with a default taken from shared palette values, so
 * callers pass only the colors they want to change.
 */
package ru.zensabex.lk.chart.data

import androidx.compose.ui.graphics.Color
import ru.zensabex.lk.chart.utils.black
import ru.zensabex.lk.chart.utils.chartLineColor
import ru.zensabex.lk.chart.utils.horizontalBrushColorDark
import ru.zensabex.lk.chart.utils.horizontalBrushColorLight
import ru.zensabex.lk.chart.utils.inputDotColor
import ru.zensabex.lk.chart.utils.white
import ru.zensabex.ui.compose.utils.lightColors

/**
 * mainLineGradientColors defaults to an empty list. inputText and inputTextBg default to values
 * read from lightColors(), so they follow the light palette unless set. As a data class it can be
 * copied with single colors replaced.
 */
data class ChartColors(
    val mainLineColor: Color = chartLineColor,
    val mainDotBorderColor: Color = inputDotColor,
    val mainDotBodyColor: Color = white,
    val verticalLineColor: Color = black,
    val verticalLineDotBorderColor: Color = white,
    val verticalLineDotBodyColor: Color = black,
    val mainLineGradientColors: List<Color> = emptyList(),
    val axisXLineNonActive: Color = horizontalBrushColorLight,
    val axisXLineActive: Color = horizontalBrushColorDark,
    val axisXLineNonActiveText: Color = horizontalBrushColorLight,
    val axisXLineActiveText: Color = horizontalBrushColorDark,
    val inputText: Color = lightColors().text.inverse,
    val inputTextBg: Color = lightColors().background.accent
)
