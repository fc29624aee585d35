/*
 * Builds the serializable request body from the user's filter selections. The secondary
 * constructor flattens a map keyed by filter type into a list of request entries. Each entry comes
 * from the private extension below. That extension fills in a single id, a list of ids or a
 * min/max money pair, depending on the kind of selected value.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.dto.toDto

/**
 * Because the source is a map, each filter type appears at most once. A range selection from 100
 * to 500 becomes minAmount 100.0 and maxAmount 500.0 in that value's currency.
 */
@Serializable
class AlfaWealthFiltersRequest(var filters: List<AlfaWealthFilterRequest>? = null) {

    //region constructors

    constructor(mappedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>)
            : this(
        filters = mappedFilters.toList().map { it.toAlfaWealthFilterRequest() }
    )

    //endregion
}

// Only the field matching the kind of selected value is filled in.
private fun Pair<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>.toAlfaWealthFilterRequest() =
    when (val value = second) {
        is AlfaWealthFilterSelectedValue.SinglSelect -> AlfaWealthFilterRequest(
            type = first.type,
            id = value.value.id,
        )
        is AlfaWealthFilterSelectedValue.MultiSelect -> AlfaWealthFilterRequest(
            type = first.type,
            ids = value.values.map { it.id },
        )
        is AlfaWealthFilterSelectedValue.NumRange -> AlfaWealthFilterRequest(
            type = first.type,
            minAmount = Money(amount = value.range.start.toDouble(), currency = value.currency).toDto(),
            maxAmount = Money(amount = value.range.endInclusive.toDouble(), currency = value.currency).toDto(),
        )
    }
