/*
 * Named date pattern strings for DateFormatter.formatDate; MMMM spells the month as text, and dd
 * pads the day to two digits while d does not.
 */
package ru.zensabex.core.domain.formatter

enum class DatePattern(val pattern: String) {
    DEFAULT("dd.MM.yyyy"),
    DEFAULT_SHORT_YEAR("dd.MM.yy"),
    DEFAULT_SPACE("dd MMMM yyyy"),
    DAY_TEXT_MONTH_YEAR("d MMMM yyyy"),
    DAY_TEXT_MONTH("d MMMM"),
    DAY_MONTH("dd MMMM"),
    MONTH("LLLL"),
    MONTH_YEAR("LLLL yyyy"),
}
