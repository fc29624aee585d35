/*
 * Outer box side and inner shape side, both in dp.
 */
package ru.zensabex.ui.compose.components.indicators

enum class IndicatorSize(val viewSize: Int, val roundSize: Int) {
    BIG_16(16, 10),
    SMALL_8(8, 6)
}
