/*
 * Immutable inclusive range of calendar days with overlap, containment, shifting and day-listing
 * helpers; the companion factory returns null rather than build a reversed range.
 */
package ru.zensabex.core.domain.model.date

import java.io.Serializable

import org.joda.time.Days
import org.joda.time.LocalDate

data class DatePeriod(val from: LocalDate, val to: LocalDate) : Serializable {

    val daysBetween: Int
        get() = Days.daysBetween(from, to).days

    @Deprecated("Использовать DatePeriod.from")
    val isValid: Boolean = !from.isAfter(to)

    /**
     * Overlap runs from the later start to the earlier end, so 1–10 with 5–20 gives 5–10; null
     * when the two never meet.
     */
    fun intersection(period: DatePeriod): DatePeriod? {
        val start = if (period.from.isAfter(from)) period.from else this.from
        val end = if (period.to.isBefore(to)) period.to else this.to
        if (start.isAfter(end)) return null
        return DatePeriod(start, end)
    }

    /**
     * True when the given period lies wholly within this one, both bounds inclusive.
     */
    fun isInclude(period: DatePeriod): Boolean =
        from.minusDays(1).isBefore(period.from) && to.plusDays(1).isAfter(period.to)

    override fun toString() = "${from}_${to}"

    fun minusDays(days: Int) = copy(from = from.minusDays(days), to = to.minusDays(days))

    companion object {
        fun from(from: LocalDate?, to: LocalDate?): DatePeriod? {
            if (from == null) return null
            if (to == null) return null
            if (from.isAfter(to)) return null
            return DatePeriod(from, to)
        }
    }
}

fun DatePeriod.toYearStart()
        = if (from.year == to.year) this else DatePeriod(to.withDayOfYear(1).withMonthOfYear(1), to)

/**
 * Stops the day before to, since daysBetween is 0 for a one-day period.
 */
fun DatePeriod.toListOfDays(): List<LocalDate> = List(daysBetween) { from.plusDays(it) }
