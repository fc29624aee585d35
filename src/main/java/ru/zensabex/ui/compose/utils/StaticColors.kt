/*
 * Fixed ARGB colour constants visible across this module, with chart colours grouped in their own
 * holder.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

internal object StaticColors{
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF191C1F)
    val transparent = Color(0x00000000L)
    val red = Color(0xFFF65352)
    val surfaceLight = Color(0xFFF2F2F5)

    val chart = ChartStaticColors()
}
