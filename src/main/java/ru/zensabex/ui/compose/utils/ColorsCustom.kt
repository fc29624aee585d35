package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

/**
 * Fixed values, the same whatever theme is applied.
 */
object ColorsCustom {
    val Color1 = Color(0xAE90FC)
    val Color2 = Color(0xB3AE90FC)
    val Color3 = Color(0xFF775F)
    val Color4 = Color(0xB3FF775F)
    val Color5 = Color(0x33B096FA)
    val Color6 = Color(0x33FFA89F)
}
