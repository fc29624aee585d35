/*
 * Default colours for the chart's line, dots, horizontal brush and gradient fills; some reuse
 * ChartTheme colours.
 */
package ru.zensabex.lk.chart.utils

import androidx.compose.ui.graphics.Color

// Colours the chart's parameters default to.
val white = ChartTheme.ColorWhite
val black = Color(0xFF0B1F35)
val transparent = Color.Transparent

val chartLineColor = Color(0xFF0B1F35)
val inputDotColor = Color(0xFF0B1F35)

val horizontalBrushColorLight = ChartTheme.ColorDarkBlue10
val horizontalBrushColorDark = ChartTheme.ColorGrayLight

val lightGradientTop = ChartTheme.ColorDarkBlue10
/**
 * Same RGB as black with zero alpha, so the light gradient fades to transparent.
 */
val lightGradientBottom = Color(0x000B1F35)
val darkGradientTop = ChartTheme.ColorWhite10
val darkGradientBottom = Color(0x00FFFFFF)
