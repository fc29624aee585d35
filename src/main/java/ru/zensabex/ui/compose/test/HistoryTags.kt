/*
 * Identifier strings for a calendar button and a filter button.
 */
package ru.zensabex.ui.compose.test

object HistoryTags {

    const val CALENDAR_BUTTON = "filter_button"

    const val FILTER_BUTTON = "filter_button"
}
