/*
 * Turns chart chips and the main period filter into NewDaysPeriod values. Interval chips map
 * directly, while calendar selections go through returnCalendar, which clamps them into the
 * product's maximum period; the custom-period case and an interval with no matching chip both fall
 * back to it.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips
import ru.zensabex.core.domain.model.portfolio.PeriodFilter

/**
 * Keeps the chips' order, but a Calendar chip is dropped when calendarPeriod is null, so the
 * result can be shorter than chips.
 */
fun mapToNewDaysPeriod(chips: List<ChartChips>, calendarPeriod: DatePeriod?): List<NewDaysPeriod> =
    chips.mapNotNull { chip ->
        when (chip) {
            is ChartChips.Calendar -> calendarPeriod?.let { NewDaysPeriod.Calendar(it, null) }
            is ChartChips.ChipsInterval -> NewDaysPeriod.Interval(chip)
        }
    }

fun getNewDaysPeriodFromMainFilter(
    mainFilter: PeriodFilter,
    productMaxPeriod: DatePeriod,
    visualPeriods: List<ChartChips>
): NewDaysPeriod = when (mainFilter) {
    is PeriodFilter.Interval -> {
        // Only interval chips are searched, matched by id, and the first match wins.
        val chipsInterval = visualPeriods.filterIsInstance<ChartChips.ChipsInterval>()
            .find { mainFilter.id == it.id }
        val newPeriod = chipsInterval?.let { NewDaysPeriod.Interval(it) }
        // An interval id with no matching chip still yields a calendar selection built from the
        // filter's own period.
        newPeriod ?: returnCalendar(mainFilter.period, productMaxPeriod)
    }
    is PeriodFilter.CustomPeriod -> returnCalendar(mainFilter.period, productMaxPeriod)
}

/**
 * Clamps each end into productMaxPeriod: a main period of 1 Mar to 15 Jan of the next year, with a
 * max of 1 Jan to 31 Dec, gives 1 Mar to 31 Dec. If the clamped period fails isValid, a one-day
 * period at mainPeriod.to, capped at productMaxPeriod.to, is used instead.
 */
private fun returnCalendar(mainPeriod: DatePeriod, productMaxPeriod: DatePeriod): NewDaysPeriod =
    NewDaysPeriod.Calendar(
        maxDatePeriod = productMaxPeriod,
        selectedDatePeriod = DatePeriod(
            to = if (mainPeriod.to > productMaxPeriod.to) productMaxPeriod.to else mainPeriod.to,
            from = if (mainPeriod.from < productMaxPeriod.from) productMaxPeriod.from else mainPeriod.from
        ).takeIf { it.isValid } ?: DatePeriod(
            mainPeriod.to.takeIf { it <= productMaxPeriod.to } ?: productMaxPeriod.to,
            mainPeriod.to.takeIf { it <= productMaxPeriod.to } ?: productMaxPeriod.to
        )
    )
