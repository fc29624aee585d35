/*
 * Contract for an in-memory cache of Alfa Wealth data that sits beside the repository and is wiped
 * through Store. Lists, the banner and short groups are kept per offer position, single groups and
 * filters per group id, and offers per offer id. A getter returns null when nothing has been
 * stored for its key, which tells the caller to load from the source instead.
 */
package ru.zensabex.alfa_wealth.data.store

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategory
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthData
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthFilters
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferGroup
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.data.store.Store

interface AlfaWealthStore : Store {

    /**
     * Holds one shared value with no key, so each call replaces the previous one.
     */
    fun setCommonData(commonData: AlfaWealthData)
    fun getCommonData(): AlfaWealthData?

    fun setAllCategories(categories: List<AlfaWealthCategory>, position: AlfaWealthOfferPosition)
    fun getAllCategories(position: AlfaWealthOfferPosition): List<AlfaWealthCategory>?

    fun setAllPartners(partners: List<AlfaWealthPartner>, position: AlfaWealthOfferPosition)
    fun getAllPartners(position: AlfaWealthOfferPosition): List<AlfaWealthPartner>?

    fun setBanner(group: AlfaWealthOfferGroup, position: AlfaWealthOfferPosition)
    fun getBanner(position: AlfaWealthOfferPosition): AlfaWealthOfferGroup?

    fun setShortGroups(groups: List<AlfaWealthOfferGroup>, position: AlfaWealthOfferPosition)
    fun getShortGroups(position: AlfaWealthOfferPosition): List<AlfaWealthOfferGroup>?

    fun setGroup(group: AlfaWealthOfferGroup, isFiltersEmpty: Boolean)
    /**
     * With the shown implementation, isFiltersEmpty must match on both the set and the get: a
     * group stored or requested with filters applied is never cached.
     */
    fun getGroupBy(groupId: AWGroupId, isFiltersEmpty: Boolean): AlfaWealthOfferGroup?

    fun setOffer(offer: ShortAlfaWealthOffer)
    fun getOfferBy(offerId: AlfaWealthOfferId): ShortAlfaWealthOffer?

    fun setFilters(groupId: AWGroupId, filter: AlfaWealthFilters)
    fun getFiltersBy(groupId: AWGroupId): AlfaWealthFilters?

    fun resetGroups(position: AlfaWealthOfferPosition)
}
