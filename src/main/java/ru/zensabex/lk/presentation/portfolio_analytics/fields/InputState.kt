/*
 * Holds the label, the value text and the arrow flag for one input row.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

class InputState(
    val name: String,
    val value: String,
    val showArrow: Boolean,
)
