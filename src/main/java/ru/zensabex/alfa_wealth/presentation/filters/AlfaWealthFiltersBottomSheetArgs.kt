package ru.zensabex.alfa_wealth.presentation.filters

import java.io.Serializable

import kotlinx.collections.immutable.ImmutableList

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType

/**
 * Only filters and selectedFilters seed the view model state; isLightTheme is not copied into it.
 */
data class AlfaWealthFiltersBottomSheetArgs(
    val filters: ImmutableList<AlfaWealthFilter>,
    val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>,
    val isLightTheme: Boolean
): Serializable
