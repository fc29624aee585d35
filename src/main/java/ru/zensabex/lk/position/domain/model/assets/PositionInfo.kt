/*
 * Bundles a position's date bounds, chart period choices, groups and optional structure detail
 * into one serializable object.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ChartChips

class PositionInfo(
    val dateTo: LocalDate?,
    val dateFrom: LocalDate?,
    val navChartPeriods: List<ChartChips>,
    val ytmChartPeriods: List<ChartChips>,
    val groups: List<Group>,
    val structureItems: DetailStructure?
) : Serializable {
    /**
     * Built anew on each read and null unless both bounds are set, so a position with only
     * dateFrom gives null.
     */
    val period: DatePeriod?
        get() = if (dateTo == null || dateFrom == null) {
            null
        } else {
            DatePeriod(dateFrom, dateTo)
        }
}
