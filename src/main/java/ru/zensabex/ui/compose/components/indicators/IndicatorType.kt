/*
 * Selects how ColorIndicator renders: filled, outlined, or dashed circle.
 */
package ru.zensabex.ui.compose.components.indicators

enum class IndicatorType {
    FILL,
    BORDER,
    DASHED_BORDER;
}
