/*
 * Holds the chosen filter values by filter type; the filters view model posts it when filters are
 * applied.
 */
package ru.zensabex.alfa_wealth.presentation.filters

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType

data class AlfaWealthFiltersEvent(
    val filters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>
)
