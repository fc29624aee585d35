/*
 * Selects which label color pair MediumTextButton applies.
 */
package ru.zensabex.ui.compose.components.buttons

enum class MediumTextType {
    CLEAR_GRAY,
    CLEAR_RED
}
