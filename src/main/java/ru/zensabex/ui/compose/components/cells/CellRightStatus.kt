/*
 * Four states for the right side of a cell.
 */
package ru.zensabex.ui.compose.components.cells

enum class CellRightStatus {
    Default,
    Positive,
    Negative,
    Disabled
}
