/*
 * Fetches the offer groups and partners for one offer position in parallel. It returns both as
 * immutable lists in a pair, offer groups first.
 */
package ru.zensabex.alfa_wealth.domain

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import kotlinx.collections.immutable.ImmutableList

class GetAlfaWealthOfferGroupsInteractor(
    private val alfaWealthRepository: AlfaWealthRepository
) {
    suspend operator fun invoke(
        activeOfferPosition: AlfaWealthOfferPosition
    ): Pair<ImmutableList<AlfaWealthOfferGroup>, ImmutableList<AlfaWealthPartner>> = coroutineScope {
        // Runs in a child coroutine so the partners request below proceeds at the same time.
        // coroutineScope waits for both, and a failure in either fails the whole call.
        val offerGroups = async {
            alfaWealthRepository.getAlfaWealthOfferGroups(
                position = activeOfferPosition
            )
                .toPersistentList()
        }
        val partners = alfaWealthRepository.getAlfaWealthPartners(
            position = activeOfferPosition
        )
            .toPersistentList()

        // Awaited only after the partners list is built, so the pair is returned once both
        // requests have finished.
        offerGroups.await() to partners
    }
}
