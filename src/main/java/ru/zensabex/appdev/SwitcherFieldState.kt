/*
 * Holds the display text and on/off value for one switcher field.
 */
package ru.zensabex.appdev

data class SwitcherFieldState(
    val type: SwitcherType,
    val title: String = "title",
    val description: String = "hintText",
    val currentStateText: String = "name",
    val state: Boolean = false
)
