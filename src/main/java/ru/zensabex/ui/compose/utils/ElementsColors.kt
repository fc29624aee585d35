/*
 * Groups the color roles for elements, such as text, accents, lines and status, into one value
 * that the caller must fill in completely.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class ElementsColors(
    val primary: Color,
    val secondary: Color,
    val disabled: Color,

    val accent: Color,
    val accentSelected: Color,
    val accentDisabled: Color,

    val outline: Color,
    val divider: Color,
    val inverse: Color,

    val success: Color,
    val error: Color,
    val warning: Color
)
