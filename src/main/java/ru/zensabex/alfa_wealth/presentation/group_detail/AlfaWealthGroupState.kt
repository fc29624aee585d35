/*
 * Models the group detail screen as loading or loaded, with the title, header offers and selected
 * filters declared on the base so code can read them in either state. Loading needs only a title
 * and starts with empty defaults; Loaded adds the offers, the available filters and an optional
 * fast filter.
 */
package ru.zensabex.alfa_wealth.presentation.group_detail

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilter
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer

sealed class AlfaWealthGroupState {
    abstract val title: String
    abstract val headerOffers: ImmutableList<AlfaWealthOffer>
    abstract val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>

    data class Loading(
        override val title: String,
        override val headerOffers: ImmutableList<AlfaWealthOffer> = persistentListOf(),
        override val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue> = emptyMap()
    ) : AlfaWealthGroupState()

    /**
     * The fast filter is nullable, so a loaded group may have none; selected filters are keyed by
     * filter type, so each type holds at most one selected value.
     */
    data class Loaded(
        override val title: String,
        override val headerOffers: ImmutableList<AlfaWealthOffer>,
        val offers: ImmutableList<AlfaWealthOffer>,
        val filters: ImmutableList<AlfaWealthFilter>,
        val fastFilter: AlfaWealthFilter?,
        override val selectedFilters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue> = emptyMap()
    ) : AlfaWealthGroupState()
}
