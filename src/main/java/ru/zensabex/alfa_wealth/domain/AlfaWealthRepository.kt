/*
 * Suspending data source for Alfa Wealth benefits, keyed by offer position, group id or offer id.
 * Read methods return domain models, and the store above can keep their results by the same keys.
 * Two methods report user actions on offers, and one exposes a stream of the unseen-offer count.
 */
package ru.zensabex.alfa_wealth.domain

import kotlinx.coroutines.flow.Flow
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategory
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthData
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterSelectedValue
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilterType
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilters
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition

interface AlfaWealthRepository {

    suspend fun getAlfaWealthBenefits(): AlfaWealthData

    suspend fun getAlfaWealthCategories(position: AlfaWealthOfferPosition): List<AlfaWealthCategory>

    suspend fun getAlfaWealthPartners(position: AlfaWealthOfferPosition): List<AlfaWealthPartner>

    /**
     * The only nullable read here, so a position may have no banner at all.
     */
    suspend fun getAlfaWealthBannerData(position: AlfaWealthOfferPosition): AlfaWealthOfferGroup?

    suspend fun getAlfaWealthOfferGroups(position: AlfaWealthOfferPosition): List<AlfaWealthOfferGroup>

    suspend fun getAlfaWealthOfferById(offerId: AlfaWealthOfferId): ShortAlfaWealthOffer

    suspend fun getAlfaWealthFilters(groupId: AWGroupId): AlfaWealthFilters

    /**
     * Takes one selected value per filter type, so a map holds at most one value for each type,
     * and returns the group narrowed by them.
     */
    suspend fun getAlfaWealthGroupWithFilters(
        id: AWGroupId,
        filters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>
    ): AlfaWealthOfferGroup

    suspend fun sendOfferSeen(offerId: AlfaWealthOfferId, position: AlfaWealthOfferPosition)

    suspend fun sendInterestShown(offerId: AlfaWealthOfferId)

    /**
     * The count arrives as a Flow, so collectors get new values over time instead of one result.
     */
    suspend fun getUnseenOffersCountFlow(): Flow<Int>
}
