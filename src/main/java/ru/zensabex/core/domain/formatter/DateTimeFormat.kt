/*
 * Named date-time pattern strings for DateFormatter.formatDateTime, one of them printing the time
 * alone.
 */
package ru.zensabex.core.domain.formatter

enum class DateTimeFormat(val pattern: String) {
    DEFAULT("dd.MM.yyyy HH:mm"),
    DEFAULT_SPACE("dd MMMM yyyy HH:mm"),
    ONLY_TIME("HH:mm"),
}
