/*
 * Date period filter built from either a chart chip interval, which supplies both period and id,
 * or a custom period.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

sealed class PeriodFilter(val period: DatePeriod, val id: String) : Serializable {

    data class Interval(val interval: ChartChips.ChipsInterval) : PeriodFilter(interval.period, interval.id)

    /**
     * Every custom period gets the same fixed id, so the id alone cannot tell two custom periods
     * apart.
     */
    class CustomPeriod(period: DatePeriod) : PeriodFilter(period, CUSTOM_PERIOD)

    companion object {
        private const val CUSTOM_PERIOD = "custom"
    }
}
