/*
 * Formats periods from a fixed moment with the app's resources under Robolectric, and checks the
 * Russian text produced for each largest unit.
 */
package ru.zensabex.ipo.presentation.common

import org.joda.time.LocalDateTime
import org.joda.time.Period
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.zensabex.core.AlfaFormatterContext

/** The IPO's delay counter shows months and days, days and hours, or hours and minutes left. */
@RunWith(RobolectricTestRunner::class)
class IpoDelayCounterTest {
    private val now = LocalDateTime(2026, 12, 16, 10, 0)

    private fun counter(expire: LocalDateTime) =
        AlfaFormatterContext.formatExpiredPeriod(Period(now, expire), RuntimeEnvironment.getApplication())

    @Test
    fun theLargestUnitLeftPicksTheFormAndTheFirstNumberAgreesWithIt() {
        // For 1 month 9 days 4 hours, the hours are dropped, and 1 takes the singular Остался.
        assertEquals("Остался 1 месяц 9 дней", counter(now.plusMonths(1).plusDays(9).plusHours(4)))
        assertEquals("Осталось 2 дня 3 ч", counter(now.plusDays(2).plusHours(3).plusMinutes(30)))
        assertEquals("Осталось 5 ч 7 мин", counter(now.plusHours(5).plusMinutes(7)))
        // 21 ends in 1, so it takes the singular just as 1 does, while 5 and 2 take Осталось.
        assertEquals("Остался 21 ч 1 мин", counter(now.plusHours(21).plusMinutes(1)))
    }
}
