/*
 * Holds fixed ARGB colour constants for the chart: UI-kit white, grey and translucent tones, plus
 * a two-stop blue gradient.
 */
package ru.zensabex.lk.chart.utils

import androidx.compose.ui.graphics.Color

internal object ChartTheme {
    // UI kit
    internal val ColorWhite = Color(0xFFFFFFFF)
    internal val ColorGrayLight = Color(0xFFACB4C0)
    internal val ColorDarkBlue10 = Color(0x1A0B1F35)
    internal val ColorWhite10 = Color(0x1AFFFFFF)
    internal val ColorWhite60 = Color(0x99FFFFFF)

    //Extra colors
    val BlueGradientTop = Color(0xFF18355E)
    val BlueGradientBottom = Color(0xFF4D7EC3)
}
