/*
 * Groups surface colors with the content colors drawn on them; lightGreen has no paired content
 * color.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class SurfaceColors(
    val feta: Color,
    val onFetaPrimary: Color,
    val onFetaSecondary: Color,

    val lavander: Color,
    val onLavanderPrimary: Color,
    val onLavanderSecondary: Color,

    val green: Color,
    val onGreenPrimary: Color,

    val lightGreen: Color,
)
