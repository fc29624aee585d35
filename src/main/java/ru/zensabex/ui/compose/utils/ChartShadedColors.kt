/*
 * Holds six blue chart shades and gathers them into one ordered list.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class ChartShadedColors(
    val blue100: Color,
    val blue80: Color,
    val blue60: Color,
    val blue40: Color,
    val blue20: Color,
    val blue10: Color
) {
    /**
     * Filled at construction, so index 0 is blue100 and index 5 is blue10.
     */
    val all: ArrayList<Color> = arrayListOf(
        blue100,
        blue80,
        blue60,
        blue40,
        blue20,
        blue10
    )
}
