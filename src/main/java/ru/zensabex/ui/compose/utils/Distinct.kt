/*
 * Holds a fixed palette of twelve named colors, each overridable through the constructor, and also
 * exposes them as one ordered list for index-based picking.
 */
package ru.zensabex.ui.compose.utils

import androidx.compose.ui.graphics.Color

class Distinct(
    val blue: Color = Color(0xFF3062E9),
    val amethyst: Color = Color(0xFF8957EC),
    val mint: Color = Color(0xFF4EB18C),
    val pink: Color = Color(0xFFE15FBA),
    val green: Color = Color(0xFF6FB447),
    val red: Color = Color(0xFFD04639),
    val sapGreen: Color = Color(0xFF728648),
    val lightMagenta: Color = Color(0xFFD4A0CD),
    val gold: Color = Color(0xFFD0B14F),
    val skyBlue: Color = Color(0xFF70B6EB),
    val copper: Color = Color(0xFFC27540),
    val blueberry: Color = Color(0xFF6675C2)
) {
    /**
     * Built once at construction from the constructor values, so any overridden color appears here
     * too; the order matches the parameter order, with blue at index 0 and blueberry at index 11.
     */
    val all = arrayListOf(
        blue, amethyst, mint, pink, green, red,
        sapGreen, lightMagenta, gold, skyBlue, copper, blueberry
    )
}
