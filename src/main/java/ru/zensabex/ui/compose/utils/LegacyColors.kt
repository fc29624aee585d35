package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

/**
 * ARGB literals whose top byte is alpha: 0xB3 is 179/255 ≈ 70% (white70), and 0x0D is 13/255 ≈ 5%
 * (darkBlue05).
 */
object LegacyColors {
    val darkBlue = Color(0xFF0B1F35)
    val darkBlue05 = Color(0x0D0B1F35)
    val grayLight = Color(0xFFACB4C0)
    val white70 = Color(0xB3FFFFFF)
    val black = Color(0xFF000000)
    val black70 = Color(0xB3000000)
    val black90 = Color(0xE6000000)
    val yellow = Color(0xFFFFED90)
    val blue = Color(0xFF2C65DC)
    val redPressed = Color(0xFFC54E47)
    val backgroundYellow = Color(0xFFFFF9D9)
}
