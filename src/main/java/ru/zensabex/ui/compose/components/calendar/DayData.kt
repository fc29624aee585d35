/*
 * Holds one calendar grid cell; emptyDay is a disabled, untyped placeholder.
 */
package ru.zensabex.ui.compose.components.calendar

data class DayData(
    val day: Int,
    val enabled: Boolean,
    val type: CalendarType?,
)

val emptyDay = DayData(
    day = 1,
    enabled = false,
    type = null
)
