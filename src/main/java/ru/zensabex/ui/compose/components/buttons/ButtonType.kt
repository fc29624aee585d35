/*
 * Lists the style choices a ButtonParams can carry.
 */
package ru.zensabex.ui.compose.components.buttons

enum class ButtonType {
    WHITE_BLACK,
    SURFACE_PRIMARY,
    RED_WHITE,
    WHITE_RED,
    CLEAR_RED,
    CLEAR_WHITE,
    CLEAR_GRAY,
}
