/*
 * Serves wealth benefits data by reading from a store first and, on a miss, calling the CDN or
 * main API, converting the response and writing the result back to the store. The getters follow
 * the same cache-aside shape: a non-null store value is returned with no network call. Alongside,
 * a state flow holds the unseen-offer count for the WEALTH position. It is set from a freshly
 * fetched banner and lowered when an offer is reported seen. A successful seen report then clears
 * cached groups for that position and refetches the banner and groups.
 */
package ru.zensabex.alfa_wealth.data

import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthFiltersRequest
import ru.zensabex.alfa_wealth.data.dto.AlfaWealthInterestRequest
import ru.zensabex.alfa_wealth.data.store.AlfaWealthStore
import ru.zensabex.alfa_wealth.domain.AlfaWealthRepository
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
import ru.zensabex.data.network.ResponseConverter

internal class AlfaWealthRepositoryImpl(
    private val store: AlfaWealthStore,
    private val converter: ResponseConverter,
    private val cdnApi: AlfaWealthCdnApi,
    private val api: AlfaWealthApi,
) : AlfaWealthRepository {
    /**
     * Starts at 0. Because MutableStateFlow drops a value equal to the current one, emitting the
     * same count twice notifies collectors only once.
     */
    private val unseenOffersCountFlowStore  = MutableStateFlow(0)

    override suspend fun getAlfaWealthBenefits()
    : AlfaWealthData {
        // A null from the store counts as a miss. The converted response is stored before it is
        // returned, so a second call for the same data skips the network.
        return store.getCommonData() ?: run {
            val response = cdnApi.getAlfaWealthBenefits()
            val data = converter.convert(response)
            store.setCommonData(data)
            data
        }
    }

    override suspend fun getAlfaWealthCategories(
        position: AlfaWealthOfferPosition,
    ): List<AlfaWealthCategory> {
        return store.getAllCategories(position = position) ?: run {
            val response = api.getAlfaWealthCategories(
                position = position.position,
            )
            // Each converted entry pairs an Int position with a category. Sorting by that position
            // and then dropping it turns (2, B), (1, A) into [A, B], and the store keeps that
            // order.
            val data = converter.safeConvertList<Int, AlfaWealthCategory>(response)
                .sortedBy { (position) -> position }
                .map { (_, category) -> category }

            store.setAllCategories(data, position = position)
            data
        }
    }

    override suspend fun getAlfaWealthOfferGroups(
        position: AlfaWealthOfferPosition,
    ): List<AlfaWealthOfferGroup> {
        return store.getShortGroups(position = position) ?: run {
            val response = api.getAlfaWealthOfferGroups(
                position.position,
            )
            val data = converter.convert<List<AlfaWealthOfferGroup>>(response)

            store.setShortGroups(data, position = position)
            data
        }
    }

    override suspend fun getAlfaWealthGroupWithFilters(
        id: AWGroupId,
        filters: Map<AlfaWealthFilterType, AlfaWealthFilterSelectedValue>,
    ): AlfaWealthOfferGroup {
        // The store is queried with the id and a flag for an empty filter map. The selected filter
        // values themselves go only into the request body.
        return store.getGroupBy(id, filters.isEmpty()) ?: run {
            val response = api.getAlfaWealthGroupWithFilters(
                id = id.id.toString(),
                body = AlfaWealthFiltersRequest(filters),
            )
            val data = converter.convert<AlfaWealthOfferGroup>(response)

            store.setGroup(data, filters.isEmpty())
            data
        }
    }

    override suspend fun getAlfaWealthBannerData(
        position: AlfaWealthOfferPosition,
    ): AlfaWealthOfferGroup? {
        return store.getBanner(position) ?: run {
            val response = api.getAlfaWealthBannerData(
                position = position.position,
            )
            // 204 means there is no banner for this position
            if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                // Only a banner fetched from the network sets the unseen count; a cached banner
                // leaves it untouched. The null returned on 204 is never stored, so every such
                // call reaches the API again.
                val group = converter.convert<AlfaWealthOfferGroup>(response)

                store.setBanner(group, position)
                updateUnseenOffersCount(group.notSeenOffersAmount, position)
                group
            } else {
                null
            }
        }
    }

    override suspend fun getAlfaWealthOfferById(
        offerId: AlfaWealthOfferId,
    ): ShortAlfaWealthOffer {
        return store.getOfferBy(offerId) ?: run {
            val response = api.getAlfaWealthOfferById(
                id = offerId.id,
            )
            val data = converter.convert<ShortAlfaWealthOffer>(response)

            store.setOffer(data)
            data
        }
    }

    override suspend fun sendInterestShown(offerId: AlfaWealthOfferId) {
        // Wraps the single id in a list for the request body and ignores the response.
        api.sendInterestShown(AlfaWealthInterestRequest(listOf(offerId.id)))
    }

    override suspend fun sendOfferSeen(
        offerId: AlfaWealthOfferId,
        position: AlfaWealthOfferPosition,
    ) {
        // The count is lowered before the request, so it stays lowered when the request fails. In
        // that case the early return also skips the reload.
        addSeenOffer(position)

        val response = api.sendOfferSeen(offerId.id)

        if (!response.isSuccessful) {
            return
        }

        reloadGroups(position)
    }

    override suspend fun getUnseenOffersCountFlow(): Flow<Int> {
        // Returns the same state flow typed as Flow; a new collector receives the current count
        // first.
        return unseenOffersCountFlowStore
    }

    override suspend fun getAlfaWealthPartners(
        position: AlfaWealthOfferPosition,
    ): List<AlfaWealthPartner> {
        return store.getAllPartners(position = position) ?: run {
            val response = api.getAlfaWealthPartners(position.position)

            val data = converter.convert<List<AlfaWealthPartner>>(response)

            store.setAllPartners(data, position = position)
            data
        }
    }

    override suspend fun getAlfaWealthFilters(groupId: AWGroupId): AlfaWealthFilters {
        return store.getFiltersBy(groupId) ?: run {
            val response = api.getAlfaWealthFilters(
                groupId = groupId.id,
            )
            // Writes the converted filters to the store and returns that same object.
            converter
                .convert<AlfaWealthFilters>(response)
                .also { store.setFilters(groupId, it) }
        }
    }

    /**
     * The count is clamped at zero, so from 0 this emits 0.
     */
    private suspend fun addSeenOffer(position: AlfaWealthOfferPosition) {
        updateUnseenOffersCount(
            newValue = (unseenOffersCountFlowStore.value - 1).coerceAtLeast(0),
            position = position,
        )
    }

    /**
     * Any position other than WEALTH is ignored, so banners and seen events elsewhere never change
     * the count. For example, with a count of 3, a WEALTH seen event emits 2.
     */
    private suspend fun updateUnseenOffersCount(
        newValue: Int,
        position: AlfaWealthOfferPosition,
    ) {
        if (position == AlfaWealthOfferPosition.WEALTH) {
            unseenOffersCountFlowStore.emit(newValue)
        }
    }

    private suspend fun reloadGroups(position: AlfaWealthOfferPosition) {
        // This reset must run before the fetches, because each getter returns any value still in
        // the store without calling the API. The fetched values are discarded; the calls only
        // refill the store, and a refetched banner also updates the count.
        with(store) { resetGroups(position) }

        getAlfaWealthBannerData(position)
        getAlfaWealthOfferGroups(position)
    }
}
