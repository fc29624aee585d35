/*
 * Groups the text, background, border and icon colors for one filter item.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.compose.ui.graphics.Color

internal class FilterItemColors(
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color,
    val iconColor: Color
)
