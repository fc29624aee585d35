/*
 * Tracks the personal offer journey for analytics: showcase, detail, manager, product, delete,
 * purchase, requisites and banner steps. Almost every public method goes through sendOfferIdEvent,
 * which tags the event with af_offer_id, or through sendProductWithIdEvent, which also adds
 * af_product_name. Methods that take a Long wrap it in ClientOfferId first, so both kinds of entry
 * point send the same parameter. The only state is prevEventId, which drops repeated showcase
 * events. onOfferShown combines an event sent on every open with a one-time first-open event
 * chosen by source.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.offer.ClientOfferDetailSource
import ru.zensabex.core.domain.model.offer.ClientOfferId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ClientOfferAnalytics(
    private val transport: AnalyticsTransport
) {

    /**
     * Holds the last offer id reported by onShowcaseShow. It lives as long as this instance, so a
     * new instance will report the same offer again.
     */
    private var prevEventId: ClientOfferId? = null

    fun onShowcaseShow(id: ClientOfferId) {
        // Не отправляем событие повторно для того же предложения
        if (prevEventId == null || prevEventId != id) {
            prevEventId = id
            sendOfferIdEvent(
                event = SHOWCASE_EVENT,
                clientOfferId = id,
            )
        }
    }

    /**
     * Unlike onShowcaseShow, detail shows are not deduplicated, so each call sends an event.
     */
    fun onDetailShow(id: ClientOfferId) {
        sendOfferIdEvent(
            event = DETAIL_EVENT,
            clientOfferId = id,
        )
    }

    fun onDiscussWithManagerClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = DISCUSS_WITH_MANAGER_EVENT,
            clientOfferId = id,
        )
    }

    fun onManagerFromAmountClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = MANAGER_FROM_COMMON_AMOUNT_EVENT,
            clientOfferId = id,
        )
    }

    fun onProductClick(id: ClientOfferId, ads: ShortAdsProduct) {
        sendProductWithIdEvent(
            event = PRODUCT_TAP_EVENT,
            clientOfferId = id,
            ads = ads,
        )
    }

    fun onDetailInvestClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = DETAIL_INVEST_TAP_EVENT,
            clientOfferId = id,
        )
    }

    fun onPreSignClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = PRE_SIGN_EVENT,
            clientOfferId = id,
        )
    }

    /**
     * A caller holding a raw Long gets the same af_offer_id as the ClientOfferId overloads,
     * because the value is wrapped before sending.
     */
    fun onOtpSignClicked(id: Long) {
        sendOfferIdEvent(
            event = OTP_SIGN_EVENT,
            clientOfferId = ClientOfferId(id),
        )
    }

    fun onTotalAmountShow(id: ClientOfferId) {
        sendOfferIdEvent(
            event = TOTAL_AMOUNT_SHOW,
            clientOfferId = id,
        )
    }

    fun onProductAmountClick(id: ClientOfferId, ads: ShortAdsProduct) {
        sendProductWithIdEvent(
            event = PRODUCT_AMOUNT_EVENT,
            clientOfferId = id,
            ads = ads,
        )
    }

    /**
     * The delete flow reports the tap, then the confirm or the cancel, as separate events, and
     * each carries the product name.
     */
    fun onDeleteClick(id: ClientOfferId, ads: ShortAdsProduct) {
        sendProductWithIdEvent(
            event = DELETE_EVENT,
            clientOfferId = id,
            ads = ads,
        )
    }

    fun onDeleteConfirm(id: ClientOfferId, ads: ShortAdsProduct) {
        sendProductWithIdEvent(
            event = DELETE_OK_EVENT,
            clientOfferId = id,
            ads = ads,
        )
    }

    fun onDeleteCancel(id: ClientOfferId, ads: ShortAdsProduct) {
        sendProductWithIdEvent(
            event = DELETE_CANCEL_EVENT,
            clientOfferId = id,
            ads = ads,
        )
    }

    fun onInvestClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = INVEST_EVENT,
            clientOfferId = id,
        )
    }

    fun onFinalPurchaseShow(id: Long) {
        sendOfferIdEvent(
            event = FINAL_PURCHASE_SHOW_EVENT,
            clientOfferId = ClientOfferId(id),
        )
    }

    fun onReplenishClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = REPLENISH_EVENT,
            clientOfferId = id,
        )
    }

    fun onRequisitesShow(id: Long) {
        sendOfferIdEvent(
            event = REQUISITES_SHOW_EVENT,
            clientOfferId = ClientOfferId(id),
        )
    }

    fun onSendRequisitesClick(id: Long) {
        sendOfferIdEvent(
            event = SEND_REQUISITES_EVENT,
            clientOfferId = ClientOfferId(id),
        )
    }

    fun onFinalStepShow(id: Long) {
        sendOfferIdEvent(
            event = FINAL_STEP_SHOW_EVENT,
            clientOfferId = ClientOfferId(id),
        )
    }

    /**
     * The banner click and show events use portfolio event names, not cabinet ones.
     */
    fun onMainScreenBannerClick(id: ClientOfferId) {
        sendOfferIdEvent(
            event = MAIN_SCREEN_BANNER_CLICK_EVENT,
            clientOfferId = id,
        )
    }

    fun onMainScreenBannerShow(id: ClientOfferId) {
        sendOfferIdEvent(
            event = MAIN_SCREEN_BANNER_SHOW_EVENT,
            clientOfferId = id,
        )
    }

    fun onOfferShown(
        offer: ClientOffer,
        source: ClientOfferDetailSource,
        hasManager: Boolean,
    ) {
        // Previews send nothing at all, not even the manager event.
        if (offer.isPreview) return

        // Sent on every non-preview open, with has_manager as "true" or "false".
        transport.send(CABINET_PROPOSE_EVENT,
            "af_offer_id" to offer.id.id.toString(),
            "has_manager" to hasManager.toString(),
        )

        // The first-open event goes out only while the offer is unseen. For example, an unseen
        // offer opened from a push sends the manager event and then the push first-open event.
        // Once isSeen is true, only the manager event remains.
        if (offer.isSeen) return

        sendOfferIdEvent(source.firstOpenToEvent, offer.id)
    }

    /**
     * This when has no else branch, so a new ClientOfferDetailSource value must be mapped here
     * before the code compiles.
     */
    private val ClientOfferDetailSource.firstOpenToEvent: String
        get() = when (this) {
            ClientOfferDetailSource.SHOWCASE -> FIRST_SHOWCASE_EVENT
            ClientOfferDetailSource.PUSH -> FIRST_PUSH_EVENT
            ClientOfferDetailSource.MAIN_SCREEN_BANNER -> FIRST_MAIN_SCREEN_EVENT
        }

    /**
     * Sends the event with one parameter, af_offer_id, set to the string of the wrapped id.
     */
    private fun sendOfferIdEvent(
        event: String,
        clientOfferId: ClientOfferId,
    ) {
        transport.send(
            event = event,
            "af_offer_id" to clientOfferId.id.toString()
        )
    }

    /**
     * Works like sendOfferIdEvent but also adds af_product_name from the product's displayName. It
     * is used for the product tap, the sum tap and the delete flow taps.
     */
    private fun sendProductWithIdEvent(
        event: String,
        clientOfferId: ClientOfferId,
        ads: ShortAdsProduct,
    ) {
        transport.send(
            event = event,
            "af_offer_id" to clientOfferId.id.toString(),
            "af_product_name" to ads.displayName,
        )
    }

    /**
     * Event names are the exact strings the transport receives. CABINET_PROPOSE_EVENT and the
     * three FIRST_ events are used only by onOfferShown.
     */
    private companion object Event {
        const val SHOWCASE_EVENT = "af_cabinet_personal_offer_show"
        const val DETAIL_EVENT = "af_cabinet_personal_offer_details_show"
        const val DISCUSS_WITH_MANAGER_EVENT = "af_cabinet_personal_offer_discuss_tap"
        const val MANAGER_FROM_COMMON_AMOUNT_EVENT = "af_cabinet_personal_offer_manager_from_amount_tap"
        const val PRODUCT_TAP_EVENT = "af_cabinet_personal_offer_product_tap"
        const val DETAIL_INVEST_TAP_EVENT = "af_cabinet_personal_offer_buy_tap"
        const val PRE_SIGN_EVENT = "af_cabinet_personal_offer_pre_sign_tap"
        const val OTP_SIGN_EVENT = "af_cabinet_personal_offer_sign_tap"
        const val TOTAL_AMOUNT_SHOW = "af_cabinet_personal_offer_common_sum_show"
        const val PRODUCT_AMOUNT_EVENT = "af_cabinet_personal_offer_product_sum_tap"
        const val DELETE_EVENT = "af_cabinet_personal_offer_product_delete_tap"
        const val DELETE_OK_EVENT = "af_cabinet_personal_offer_product_delete_ok_tap"
        const val DELETE_CANCEL_EVENT = "af_cabinet_personal_offer_product_delete_cancel_tap"
        const val INVEST_EVENT = "af_cabinet_personal_offer_product_sum_buy"
        const val FINAL_PURCHASE_SHOW_EVENT = "af_cabinet_personal_offer_final_buy_show"
        const val REPLENISH_EVENT = "af_cabinet_personal_offer_final_buy_tap"
        const val REQUISITES_SHOW_EVENT = "af_cabinet_personal_offer_requisites_show"
        const val SEND_REQUISITES_EVENT = "af_cabinet_personal_offer_payment_forward"
        const val FINAL_STEP_SHOW_EVENT = "af_cabinet_personal_offer_payment_show"
        const val MAIN_SCREEN_BANNER_CLICK_EVENT = "af_portfolio_personal_offer_details_show"
        const val MAIN_SCREEN_BANNER_SHOW_EVENT = "af_portfolio_personal_offer_banner_show"

        const val CABINET_PROPOSE_EVENT = "af_cabinet_personal_offer_manager"

        const val FIRST_SHOWCASE_EVENT = "af_personal_offer_first_details_show_showcase"
        const val FIRST_PUSH_EVENT = "af_personal_offer_first_details_show_push"
        const val FIRST_MAIN_SCREEN_EVENT = "af_personal_offer_first_details_show_main"
    }
}
