/*
 * Keeps every Alfa Wealth cache in plain mutable maps held by one instance, so cached values last
 * as long as that instance or until reset. Writers overwrite by key and readers return null on a
 * miss. Position-keyed entries and id-keyed entries are cleared differently: resetGroups drops one
 * position's banner and short groups but empties every cached group and filter. clear empties
 * everything, including the common data.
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

internal class AlfaWealthStoreImpl : AlfaWealthStore {

    /**
     * The only unkeyed value; stays null until setCommonData runs and returns to null on clear.
     */
    private var commonData: AlfaWealthData? = null
    private val categories: MutableMap<AlfaWealthOfferPosition, List<AlfaWealthCategory>> = mutableMapOf()
    private val partners: MutableMap<AlfaWealthOfferPosition, List<AlfaWealthPartner>> = mutableMapOf()
    private val banner: MutableMap<AlfaWealthOfferPosition, AlfaWealthOfferGroup> = mutableMapOf()
    private val shortGroups: MutableMap<AlfaWealthOfferPosition, List<AlfaWealthOfferGroup>> = mutableMapOf()
    /**
     * Holds only groups loaded without filters, because setGroup skips any other; it is not split
     * by position, so resetGroups must empty it whole.
     */
    private val groups: MutableMap<AWGroupId, AlfaWealthOfferGroup> = mutableMapOf()
    private val offers: MutableMap<AlfaWealthOfferId, ShortAlfaWealthOffer> = mutableMapOf()
    /**
     * Keyed by group id alone, like groups, so a reset for any position drops the filters of every
     * group.
     */
    private val filters: MutableMap<AWGroupId, AlfaWealthFilters> = mutableMapOf()

    override fun setCommonData(commonData: AlfaWealthData) {
        this.commonData = commonData
    }

    override fun getCommonData(): AlfaWealthData? {
        return commonData
    }

    override fun setAllCategories(categories: List<AlfaWealthCategory>, position: AlfaWealthOfferPosition) {
        this.categories[position] = categories
    }

    override fun getAllCategories(position: AlfaWealthOfferPosition): List<AlfaWealthCategory>? {
        return categories[position]
    }

    override fun setAllPartners(partners: List<AlfaWealthPartner>, position: AlfaWealthOfferPosition) {
        this.partners[position] = partners
    }

    override fun getAllPartners(position: AlfaWealthOfferPosition): List<AlfaWealthPartner>? {
        return partners[position]
    }

    override fun setBanner(group: AlfaWealthOfferGroup, position: AlfaWealthOfferPosition) {
        banner[position] = group
    }

    override fun getBanner(position: AlfaWealthOfferPosition): AlfaWealthOfferGroup? {
        return banner[position]
    }

    override fun setShortGroups(groups: List<AlfaWealthOfferGroup>, position: AlfaWealthOfferPosition) {
        shortGroups[position] = groups
    }

    override fun getShortGroups(position: AlfaWealthOfferPosition): List<AlfaWealthOfferGroup>? {
        return shortGroups[position]
    }

    /**
     * A filtered result is dropped rather than stored, so the entry for an id always holds the
     * unfiltered group; for example, setGroup(g, false) leaves the map unchanged.
     */
    override fun setGroup(group: AlfaWealthOfferGroup, isFiltersEmpty: Boolean) {
        if (isFiltersEmpty) {
            groups[group.id] = group
        }
    }

    /**
     * A request with active filters is always a miss even if the id is cached, so the caller must
     * load the filtered group again.
     */
    override fun getGroupBy(groupId: AWGroupId, isFiltersEmpty: Boolean): AlfaWealthOfferGroup? {
        if (!isFiltersEmpty) return null
        return groups[groupId]
    }

    override fun setOffer(offer: ShortAlfaWealthOffer) {
        offers[offer.id] = offer
    }

    override fun getOfferBy(offerId: AlfaWealthOfferId): ShortAlfaWealthOffer? {
        return offers[offerId]
    }

    override fun setFilters(groupId: AWGroupId, filter: AlfaWealthFilters) {
        filters[groupId] = filter
    }

    override fun getFiltersBy(groupId: AWGroupId): AlfaWealthFilters? {
        return filters[groupId]
    }

    /**
     * Only the banner and short groups of the given position are removed; categories, partners,
     * offers and common data stay cached for every position.
     */
    override fun resetGroups(position: AlfaWealthOfferPosition) {
        banner.remove(position)
        shortGroups.remove(position)
        groups.clear()
        filters.clear()
    }

    /**
     * Unlike resetGroups, this empties every map and nulls the common data, leaving the store as
     * it was after construction.
     */
    override fun clear() {
        commonData = null
        categories.clear()
        partners.clear()
        banner.clear()
        shortGroups.clear()
        groups.clear()
        offers.clear()
        filters.clear()
    }
}
