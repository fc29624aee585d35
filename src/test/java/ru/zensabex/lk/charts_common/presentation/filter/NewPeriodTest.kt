/*
 * Checks how a chart's main period filter and its chip list become NewDaysPeriod values, all
 * within a product period spanning 2020 (max); d builds dates as month, day, year.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter

class NewPeriodTest {

    private fun d(month: Int, day: Int, year: Int = 2020) = LocalDate(year, month, day)

    private val max = DatePeriod(d(1, 1), d(12, 31))
    private val month = ChartChips.ChipsInterval("m", DatePeriod(d(12, 1), d(12, 31)), "1m")

    @Test
    fun mainFilter_intervalMapsToItsChipOrFallsBackToTheCalendar() {
        // A filter whose interval is among the chips keeps that chip's period, whatever current
        // date is passed to getDatePeriod.
        val interval = getNewDaysPeriodFromMainFilter(PeriodFilter.Interval(month), max, listOf(month))
        assertEquals(month.period, interval.getDatePeriod(d(6, 1)))

        // no matching chip: a calendar over the filter's own period, clamped into the product's
        val fallback = getNewDaysPeriodFromMainFilter(PeriodFilter.Interval(month), max, emptyList())
        assertEquals(NewDaysPeriod.Calendar(max, month.period), fallback)
    }

    @Test
    fun mainFilter_customPeriodIsClampedIntoTheProductPeriod() {
        val wider = PeriodFilter.CustomPeriod(DatePeriod(d(6, 1, 2019), d(3, 1, 2021)))
        // A custom period from mid-2019 into 2021 is cut to exactly the product's 2020.
        assertEquals(max, getNewDaysPeriodFromMainFilter(wider, max, emptyList()).getDatePeriod(d(1, 1)))

        // entirely after the product period: a single day at the product's last day
        val after = PeriodFilter.CustomPeriod(DatePeriod(d(2, 1, 2021), d(3, 1, 2021)))
        assertEquals(
            DatePeriod(d(12, 31), d(12, 31)),
            getNewDaysPeriodFromMainFilter(after, max, emptyList()).getDatePeriod(d(1, 1))
        )
    }

    @Test
    fun chips_calendarNeedsAPeriodAndDaysCountBackFromNow() {
        // Without a product period the Calendar chip is dropped; with one, both chips map.
        assertEquals(listOf(NewDaysPeriod.Interval(month)), mapToNewDaysPeriod(listOf(ChartChips.Calendar, month), null))
        assertEquals(2, mapToNewDaysPeriod(listOf(ChartChips.Calendar, month), max).size)

        // Counting back from 1 December 2020, ten days start on 21 November and one year starts on
        // 1 December 2019.
        assertEquals(DatePeriod(d(11, 21), d(12, 1)), NewDaysPeriod.Days(10).getDatePeriod(d(12, 1)))
        assertEquals(DatePeriod(d(12, 1, 2019), d(12, 1)), NewDaysPeriod.Years(1).getDatePeriod(d(12, 1)))
    }
}
