package ru.zensabex.alfa_wealth.presentation.filters

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType

/**
 * A type missing from selectedFilters has no selection; the toggles remove entries rather than
 * store empty ones.
 */
data class AlfaWealthFiltersState(
    val filters: ImmutableList<AlfaWealthFilter>,
    val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>
)
