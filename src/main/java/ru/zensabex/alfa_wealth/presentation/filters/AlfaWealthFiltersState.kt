package ru.zensabex.alfa_wealth.presentation.filters

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.core.domain.payment.Currency
import kotlin.ranges.ClosedFloatingPointRange
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterItemId

/**
 * A type missing from selectedFilters has no selection; the toggles remove entries rather than
 * store empty ones.
 */
data class AlfaWealthFiltersState(
    val filters: ImmutableList<AlfaWealthFilter>,
    val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>
)

// Toggles the filter: an existing selection of id is removed, otherwise id becomes selected.
fun Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>.setSingleFilter(
    type: AlfaWealthFilterType,
    id: AlfaWealthFilterItemId
): Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue> {
    return this[type]
        .let { it as? AlfaWealthFilterSelectedValue.SinglSelect }
        .let {
            // Tapping another item while one is selected switches to it. A value of another kind
            // under this type fails the cast and is replaced.
            if (it == null || it != AlfaWealthFilterSelectedValue.SinglSelect(id)) {
                this + (type to AlfaWealthFilterSelectedValue.SinglSelect(id))
            } else {
                this - type
            }
        }
}

// Toggles id in the multi selection; the filter is dropped once nothing is left selected.
fun Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>.setMultiFilter(
    type: AlfaWealthFilterType,
    id: AlfaWealthFilterItemId
): Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue> {
    return this[type]
        .let { it as? AlfaWealthFilterSelectedValue.MultiSelect }
        .let {
            if (it == null) {
                // A missing or non-multi value starts a fresh list holding only id.
                AlfaWealthFilterSelectedValue.MultiSelect(values = listOf(id))
            } else {
                it.copy(
                    values = if (it.values.contains(id)) (it.values - id)
                    else (it.values + id)
                )
            }
        }
        .let {
            // Example: values [a], toggle a gives [], so type is removed from the map.
            if (it.values.isEmpty()) this - type
            else this + (type to it)
        }
}

fun Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>.setNumRangeFilter(
    type: AlfaWealthFilterType,
    range: ClosedFloatingPointRange<Double>,
    currency: String
): Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue> {

    // Always overwrites the previous value for type, whatever its kind; range and currency are
    // stored as given.
    return this + (type to AlfaWealthFilterSelectedValue.NumRange(range, Currency(currency)))
}
