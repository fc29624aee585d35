/*
 * Checks the Joda-Time helpers for day and minute differences, the day-first date format and the
 * conversion of a date to the start of its day.
 */
package ru.zensabex.core.utils

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

import ru.zensabex.core.Clock
import ru.zensabex.core.getDaysTo

class DateUtilsTest {

    @Test
    fun daysBetween_countsCalendarDaysAndIsSignedByDirection() {
        val from = LocalDate(2024, 2, 27)
        val to = LocalDate(2024, 3, 2)

        // The span crosses the end of a leap-year February, so the expected 4 counts the leap day.
        // Reversing the arguments flips the sign, and the same date gives 0.
        assertEquals(4, from.daysBetween(to))
        assertEquals(-4, to.daysBetween(from))
        assertEquals(0, from.daysBetween(from))
    }

    @Test
    fun clockDaysTo_measuresFromTodayOfTheClock() {
        // A fixed clock set in the afternoon near the end of a year. getDaysTo must count whole
        // days from its local date, which gives 3 across the year boundary.
        val clock = object : Clock {
            override fun nowDateTime(): DateTime = DateTime(2024, 12, 30, 15, 0)
            override fun nowSeconds(): Long = nowDateTime().millis / 1000
            override fun nowLocalDate(): LocalDate = LocalDate(2024, 12, 30)
            override fun nowLocalDateTime(): LocalDateTime = LocalDateTime(2024, 12, 30, 15, 0)
        }

        assertEquals(3, clock.getDaysTo(LocalDate(2025, 1, 2)))
    }

    @Test
    fun minutesBetween_dropsTheRemainingSeconds() {
        val now = LocalDateTime(2024, 5, 1, 10, 0, 0)

        // 59 minutes and 59 seconds give 59, so seconds are dropped. A day plus 90 minutes gives
        // 1440 + 90 = 1530, and an earlier time gives a negative count.
        assertEquals(59, minutesBetween(now, LocalDateTime(2024, 5, 1, 10, 59, 59)))
        assertEquals(1530, minutesBetween(now, LocalDateTime(2024, 5, 2, 11, 30, 0)))
        assertEquals(-5, minutesBetween(now, LocalDateTime(2024, 5, 1, 9, 55, 0)))
    }

    @Test
    fun ruLocalDateFormat_readsAndWritesDayFirstDates() {
        val date = LocalDate(2024, 3, 5)

        assertEquals("05.03.2024", ruLocalDateFormat.print(date))
        assertEquals(date, LocalDate.parse("05.03.2024", ruLocalDateFormat))
    }

    @Test(expected = IllegalArgumentException::class)
    fun ruLocalDateFormat_rejectsIsoDates() {
        // An ISO date must not parse, so the format accepts only the day-first order.
        LocalDate.parse("2024-03-05", ruLocalDateFormat)
    }

    @Test
    fun toLocalDateTime_givesTheStartOfTheDay() {
        assertEquals(LocalDateTime(2024, 3, 5, 0, 0, 0, 0), LocalDate(2024, 3, 5).toLocalDateTime())
    }
}
