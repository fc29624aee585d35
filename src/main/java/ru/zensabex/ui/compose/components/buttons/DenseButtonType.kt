/*
 * Lists the styles DenseButton accepts. RED is the only value and the default.
 */
package ru.zensabex.ui.compose.components.buttons

enum class DenseButtonType {
    RED,
}
