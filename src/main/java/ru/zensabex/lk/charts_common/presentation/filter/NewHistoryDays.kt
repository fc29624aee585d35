/*
 * Serializable filter state: the widest allowed period, the periods offered, the current
 * selection, and whether the filter is enabled.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

data class NewHistoryDays(
    val maxPeriod: DatePeriod,
    val visiblePeriods: List<NewDaysPeriod>,
    val selectedPeriod: NewDaysPeriod,
    val isEnabled: Boolean = true
) : Serializable
