/*
 * Defines six fixed colors from packed ARGB hex values, reached through the ColorsCustom
 * singleton.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

object ColorsCustom {
    val color1 = Color(0xAE90FC)
    val color2 = Color(0xB3AE90FC)
    val color3 = Color(0xFF775F)
    val color4 = Color(0xB3FF775F)
    val color5 = Color(0x33B096FA)
    val color6 = Color(0x33FFA89F)
}
