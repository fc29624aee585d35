/*
 * Four named visibility levels, with ordinals following declaration order from NOT to FULLY.
 */
package ru.zensabex.ui.compose.utils

enum class Visible {
    NOT,
    PARTIALLY,
    HALF,
    FULLY,
}
