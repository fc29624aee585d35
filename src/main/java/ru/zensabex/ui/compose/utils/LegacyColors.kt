package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

/**
 * ARGB literals whose top byte is alpha: 0xB3 is 179/255 ≈ 70% (White70), and 0x0D is 13/255 ≈ 5%
 * (DarkBlue05).
 */
object LegacyColors {
    val DarkBlue = Color(0xFF0B1F35)
    val DarkBlue05 = Color(0x0D0B1F35)
    val GrayLight = Color(0xFFACB4C0)
    val White70 = Color(0xB3FFFFFF)
    val Black = Color(0xFF000000)
    val Black70 = Color(0xB3000000)
    val Black90 = Color(0xE6000000)
    val Yellow = Color(0xFFFFED90)
    val Blue = Color(0xFF2C65DC)
    val RedPressed = Color(0xFFC54E47)
    val BackgroundYellow = Color(0xFFFFF9D9)
}
