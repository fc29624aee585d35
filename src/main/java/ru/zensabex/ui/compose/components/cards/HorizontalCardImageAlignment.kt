/*
 * Declares an enum with exactly two values, RIGHT and MIDDLE.
 */
package ru.zensabex.ui.compose.components.cards

enum class HorizontalCardImageAlignment {
    RIGHT, MIDDLE
}
