/*
 * Holds the color stops for a surface gradient, in the order they are listed.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class GradientColors(
    val surface: List<Color>
)
