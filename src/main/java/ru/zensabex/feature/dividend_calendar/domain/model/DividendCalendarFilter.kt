/*
 * Holds the available products and the set of selected product ids, with extension helpers that
 * never mutate the filter but return a copy with a changed selection. The contracts and funds
 * views are recomputed on every access by filtering products on the id's strategy and fund flags.
 */
package ru.zensabex.feature.dividend_calendar.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.SpecProductId

data class DividendCalendarFilter(
    val products: List<DividendCalendarProductInfo>,
    val selectedIds: Set<SpecProductId> = emptySet()
) : Serializable {

    val contracts get() = products.filter { it.specProductId.isStrategy }

    val funds get() = products.filter { it.specProductId.isFund }

    fun isSelected(id: SpecProductId) = selectedIds.contains(id)
}

val DividendCalendarFilter.numberOfSelectedItems get() = selectedIds.count()

fun DividendCalendarFilter.toggleProduct(id: SpecProductId) =
    if (selectedIds.contains(id)) minusProduct(id)
    else plusProduct(id)

/**
 * Adds the whole list unless every id is already selected, then removes them all. For example,
 * with {a} selected and ids [a, b], not all are contained, so the result is {a, b}, and toggling
 * again gives {}. An empty list counts as fully contained and yields an equal copy.
 */
fun DividendCalendarFilter.toggleList(ids: List<SpecProductId>) =
    if (selectedIds.containsAll(ids)) copy(selectedIds = selectedIds - ids.toSet())
    else copy(selectedIds = selectedIds + ids.toSet())

fun DividendCalendarFilter.resetFilter() = copy(selectedIds = emptySet())

private fun DividendCalendarFilter.plusProduct(id: SpecProductId) =
    copy(selectedIds = selectedIds + id)

private fun DividendCalendarFilter.minusProduct(id: SpecProductId) =
    copy(selectedIds = selectedIds - id)
