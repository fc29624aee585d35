/*
 * Groups the full filter list with an optional fast filter, serializable together.
 */
package ru.zensabex.alfa_wealth.domain.model

import java.io.Serializable

data class AlfaWealthFilters(
    val filters: List<AlfaWealthFilter>,
    val fastFilter: AlfaWealthFilter?
) : Serializable
