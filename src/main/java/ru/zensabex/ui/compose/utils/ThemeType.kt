/*
 * Theme choices: SYSTEM defers to the device; the others fix light or dark.
 */
package ru.zensabex.ui.compose.utils

enum class ThemeType {
    SYSTEM,
    LIGHT,
    DARK,
}
