package ru.zensabex.appdev

/**
 * Only type is required. Text fields default to placeholder strings.
 */
data class SwitcherFieldState(
    val type: SwitcherType,
    val titleText: String = "title",
    val hintText: String = "hintText",
    val nameText: String = "name",
    val isChecked: Boolean = false
)
