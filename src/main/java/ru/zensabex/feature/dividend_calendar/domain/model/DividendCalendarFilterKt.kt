@file:JvmName("DividendCalendarFilterKt")

package ru.zensabex.feature.dividend_calendar.domain.model

import ru.zensabex.core.domain.model.product.SpecProductId

val DividendCalendarFilter.numberOfSelectedItems get() = selectedIds.count()

fun DividendCalendarFilter.toggleProduct(id: SpecProductId) =
    if (selectedIds.contains(id)) minusProduct(id)
    else plusProduct(id)

/**
 * If every id is already selected, the whole group is removed; otherwise every id is added. An
 * empty list removes nothing.
 */
fun DividendCalendarFilter.toggleList(ids: List<SpecProductId>) =
    if (selectedIds.containsAll(ids)) copy(selectedIds = selectedIds - ids.toSet())
    else copy(selectedIds = selectedIds + ids.toSet())

fun DividendCalendarFilter.resetFilter() = copy(selectedIds = emptySet())

private fun DividendCalendarFilter.plusProduct(id: SpecProductId) =
    copy(selectedIds = selectedIds + id)

private fun DividendCalendarFilter.minusProduct(id: SpecProductId) =
    copy(selectedIds = selectedIds - id)
