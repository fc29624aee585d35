/*
 * Bundles a theme's text colors, from primary and accent to success and error.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class TextColors(
    val primary: Color,
    val secondary: Color,
    val disabled: Color,
    val accent: Color,
    val inverse: Color,

    val success: Color,
    val error: Color,
)
