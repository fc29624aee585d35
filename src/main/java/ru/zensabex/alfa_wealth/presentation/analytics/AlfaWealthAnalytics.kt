/*
 * Reports Alfa Wealth screen events to an AnalyticsTransport. Each method picks an event name from
 * the entry point or offer position, and the two groupParams overloads attach the offer and group
 * parameters. Offer-show, banner-offer-show and group-show events go out at most once per id for
 * the life of the instance, tracked in three in-memory sets. Every other method sends its event on
 * each call.
 */
package ru.zensabex.alfa_wealth.presentation.analytics

import ru.zensabex.core.domain.model.alfa_wealth.AWGroupId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class AlfaWealthAnalytics(
    private val transport: AnalyticsTransport
) {
    /**
     * Ids already reported by onOfferShow, whatever the position. An offer first shown at WEALTH
     * is not reported again when later shown at SHOWCASE. This set is kept apart from
     * bannerShowedOffers, so the same id can be reported once by each method.
     */
    private val showedOffers = mutableSetOf<AlfaWealthOfferId>()
    private val bannerShowedOffers = mutableSetOf<AlfaWealthOfferId>()
    private val showedGroups = mutableSetOf<AWGroupId>()

    fun onBannerShow() {
        transport.send("af_alfawealth_show")
    }

    fun onBannerOfferShow(id: AlfaWealthOfferId, offerName: String) {
        if (id in bannerShowedOffers) return
        val params = groupParams(id = id, offerName = offerName)
        transport.send(
            event = "af_alfawealth_offer_show",
            params = params
        )
        // The id is recorded only after sending. If send throws, the id stays unrecorded and the
        // next call for it tries again.
        bannerShowedOffers.add(id)
    }

    fun onAlfaWealthShowcaseShow(entryPoint: AlfaWealthEntryPoint) {
        val point = when (entryPoint) {
            AlfaWealthEntryPoint.WIDGET -> "widget"
            AlfaWealthEntryPoint.CHIP -> "chips"
            // A DEEPLINK entry point is reported with the point value "push".
            AlfaWealthEntryPoint.DEEPLINK -> "push"
        }
        transport.send(
            event = "af_alfawealth_detail_show",
            "af_point" to point
        )
    }

    fun onManagerShown() {
        transport.send("af_wealth_consultant_show")
    }

    fun onManagerClick() {
        transport.send("af_wealth_consultant_tap")
    }

    fun onOfferShow(id: AlfaWealthOfferId, offerName: String, position: AlfaWealthOfferPosition) {
        if (id in showedOffers) return
        val eventId = when (position) {
            AlfaWealthOfferPosition.WEALTH -> "af_alfawealth_detail_offer_show"
            AlfaWealthOfferPosition.SHOWCASE -> "af_showcase_detail_offer_show"
            AlfaWealthOfferPosition.PRESALE -> "af_alfawealth_detail_offer_show_presale"
        }
        val params = groupParams(id = id, offerName = offerName)
        transport.send(
            event = eventId,
            params = params
        )
        showedOffers.add(id)
    }

    fun onGroupShow(id: AWGroupId, groupName: String) {
        if (id in showedGroups) return
        val params = groupParams(id = id, groupName = groupName)
        transport.send(
            event = "af_alfawealth_detail_group_show",
            params = params
        )
        showedGroups.add(id)
    }

    /**
     * Unlike onGroupShow, this has no deduplication, so each call sends an event.
     */
    fun onGroupDetailShow(id: AWGroupId, groupName: String) {
        val params = groupParams(id = id, groupName = groupName)
        transport.send(
            event = "af_alfawealth_detail_group_detail_show",
            params = params
        )
    }

    fun onOfferClick(
        offerId: AlfaWealthOfferId,
        offerName: String,
        position: AlfaWealthOfferPosition,
        groupId: AWGroupId?,
        groupName: String?
    ) {
        val event = when (position) {
            AlfaWealthOfferPosition.WEALTH -> "af_alfawealth_detail_offer_tap"
            AlfaWealthOfferPosition.SHOWCASE -> "af_showcase_detail_offer_tap"
            AlfaWealthOfferPosition.PRESALE -> "af_alfawealth_detail_offer_tap_presale"
        }
        val params = groupParams(
            id = offerId,
            offerName = offerName,
            position = position,
            groupId = groupId,
            groupName = groupName
        )
        transport.send(
            event = event,
            params = params
        )
    }

    fun onOfferDiscussClick(
        eventForSend: String?,
        offerId: AlfaWealthOfferId,
        offerName: String?,
        position: AlfaWealthOfferPosition,
        groupId: AWGroupId?,
        groupName: String?
    ) {
        // This name is only a fallback: a non-null eventForSend replaces it at the send below,
        // whatever the position.
        val event = when (position) {
            AlfaWealthOfferPosition.WEALTH -> "af_alfawealth_detail_offer_discuss_tap"
            AlfaWealthOfferPosition.SHOWCASE -> "af_showcase_detail_offer_discuss_tap"
            AlfaWealthOfferPosition.PRESALE -> "af_card_get_click"
        }
        val params = groupParams(
            id = offerId,
            offerName = offerName,
            position = position,
            groupId = groupId,
            groupName = groupName
        )
        transport.send(
            event = eventForSend ?: event,
            params = params
        )
    }

    /**
     * Builds the offer parameter map. af_offer_id is always present, and each optional argument
     * adds its key only when non-null. For example, onOfferShow sends just the id and name, and
     * onOfferClick with a null groupId leaves out af_group_id.
     */
    private fun groupParams(id: AlfaWealthOfferId, offerName: String? = null, position: AlfaWealthOfferPosition? = null, groupId: AWGroupId? = null, groupName: String? = null): Map<String, String> {
        return HashMap<String, String>().apply {
            put("af_offer_id", id.id.toString())
            offerName?.let { put("af_offer_name", it) }
            groupId?.let { put("af_group_id", it.id.toString()) }
            groupName?.let { put("af_group_name", it) }
            position?.let { put("position", it.position) }
        }
    }

    /**
     * Group overload, picked over the offer overload by the type of id. Both keys are always
     * present.
     */
    private fun groupParams(id: AWGroupId, groupName: String): Map<String, String> {
        return buildMap {
            put("af_group_id", id.id.toString())
            put("af_group_name", groupName)
        }
    }
}
