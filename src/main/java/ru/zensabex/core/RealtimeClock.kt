/*
 * Supplies current time from the system clock and default time zone.
 */
package ru.zensabex.core

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class RealtimeClock(): Clock {
    /**
     * Integer division drops milliseconds, so 1500 ms gives 1 second.
     */
    override fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    override fun nowDateTime(): DateTime = DateTime.now()

    override fun nowLocalDate(): LocalDate = LocalDate.now()

    override fun nowLocalDateTime(): LocalDateTime = LocalDateTime.now()
}
