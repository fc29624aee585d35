/*
 * Product-type choices; CalendarFilterViewModel ignores any selection.
 */
package ru.zensabex.feature.dividend_calendar.presentation.filter

enum class FilterByProductType {
    ALL,
    CONTRACT,
    FUND
}
