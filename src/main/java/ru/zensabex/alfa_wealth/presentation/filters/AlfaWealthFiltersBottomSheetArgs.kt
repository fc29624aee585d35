package ru.zensabex.alfa_wealth.presentation.filters

import java.io.Serializable

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType

/**
 * Only filters and selectedFilters seed the view model state; isLightTheme is not copied into it.
 * Kept in the sheet's arguments, so filters is a plain List: an ImmutableList is not Serializable.
 */
data class AlfaWealthFiltersBottomSheetArgs(
    val filters: List<AlfaWealthFilter>,
    val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>,
    val isLightTheme: Boolean
): Serializable
