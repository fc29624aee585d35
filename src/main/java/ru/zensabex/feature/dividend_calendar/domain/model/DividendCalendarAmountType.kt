/*
 * Lists four amount categories used by the dividend calendar model.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

enum class DividendCalendarAmountType {
    PAID, ACCRUE, PLANNED, PLANNED_ACCRUE
}
