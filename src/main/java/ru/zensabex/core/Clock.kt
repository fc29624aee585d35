/*
 * Declares a source of the current time in Joda types and as seconds; getDaysTo passes its current
 * local date and the target to daysBetween.
 */
package ru.zensabex.core

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.zensabex.core.utils.daysBetween

interface Clock {

    fun nowDateTime(): DateTime

    fun nowSeconds(): Long

    fun nowLocalDate(): LocalDate

    fun nowLocalDateTime(): LocalDateTime

}

fun Clock.getDaysTo(date: LocalDate): Int {
    return nowLocalDate().daysBetween(date)
}
