/*
 * Bundles a group with its filter list and an optional fast filter for a single response.
 */
package ru.zensabex.alfa_wealth.domain

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup

data class GetAlfaWealthGroupData(
    val group: AlfaWealthOfferGroup,
    val filters: List<AlfaWealthFilter>,
    val fastFilter: AlfaWealthFilter?,
)
