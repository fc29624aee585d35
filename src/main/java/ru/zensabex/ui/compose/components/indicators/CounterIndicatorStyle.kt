/*
 * Enumerates the counter indicator styles Accent, Surface and Inverse.
 */
package ru.zensabex.ui.compose.components.indicators

enum class CounterIndicatorStyle {
    Accent,
    Surface,
    Inverse
}
