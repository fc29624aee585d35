/*
 * Holds the default Dp paddings, text margins and main line width used to lay out the chart and
 * its labels.
 */
package ru.zensabex.lk.chart.data

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ChartDimensions(
    val chartPaddingTop: Dp = 60.dp,
    val chartPaddingHorizontal: Dp = 0.dp,
    val chartPaddingBottom: Dp = 35.dp,

    val mainLineWidth: Dp = 1.dp,

    val inputsTextMarginTop: Dp = 10.dp,
    val linesTextRightMargin: Dp = 16.dp,
    val inputTextHorizontalPadding: Dp = 16.dp
)
