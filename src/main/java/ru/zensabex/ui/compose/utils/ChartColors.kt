/*
 * Groups chart colors, exposing one shaded palette as ChartShadedColors.
 */
package ru.zensabex.ui.compose.utils

class ChartColors(val shaded: ChartShadedColors)
