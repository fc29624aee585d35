/*
 * Three loading stages: Loading holds nothing, PartialLoaded holds only the wealth data, and
 * Loaded adds groups and partners.
 */
package ru.zensabex.alfa_wealth.presentation.main

import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthData
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.core.domain.model.manager.InvestManager

sealed class AlfaWealthMainState {

    object Loading : AlfaWealthMainState()

    data class PartialLoaded(
        val wealth: AlfaWealthData
    ) : AlfaWealthMainState()

    data class Loaded(
        val wealth: AlfaWealthData,
        val groups: ImmutableList<AlfaWealthOfferGroup>,
        val partners: ImmutableList<AlfaWealthPartner>
    ) : AlfaWealthMainState()

    /**
     * Null while Loading, otherwise read from wealth; the when is exhaustive over the sealed
     * cases, so adding a state forces a new branch here.
     */
    val manager: InvestManager?
        get() = when (this) {
            is Loading -> null
            is PartialLoaded -> wealth.manager
            is Loaded -> wealth.manager
        }
}
