/*
 * Sends referral-screen analytics events through an AnalyticsTransport, with one method per event
 * name. The product events also attach a type parameter taken from ReferralBuyFrom. One mutable
 * flag per instance limits the slider event, so keeping the same instance across the screen
 * decides how often that event can fire.
 */
package ru.zensabex.lk.referral.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ReferralAnalyticsFlow (
    private val transport: AnalyticsTransport
) {
    /**
     * Starts true and is only ever set to false, so nothing resets it for the instance.
     */
    private var wasntSend = true

    fun afReferralShow() {
        transport.send("af_referral_show")
    }

    fun afReferralInviterShow() {
        transport.send("af_referral_inviter_show")
    }

    fun afReferralInviterMainClick() {
        transport.send("af_referral_inviter_main_click")
    }

    fun afReferralInviterInfoClick() {
        transport.send("af_referral_inviter_info_click")
    }

    fun afReferralInvitedShow() {
        transport.send("af_referral_invited_show")
    }

    fun afReferralInvitedMainClick() {
        transport.send("af_referral_invited_main_click")
    }

    fun afReferralInvitedInfoClick() {
        transport.send("af_referral_invited_info_click")
    }

    // The slider event is sent only once per flow instance
    fun afReferralSlider() {
        if (wasntSend) {
            transport.send("af_referral_invited_slider_click")
            wasntSend = false
        }
    }

    fun afReferralIProductShow(type : ReferralBuyFrom) {
        // The parameter value is the enum's str, so ReferralBuyFrom.INVITED sends type set to
        // invited.
        transport.send("af_referral_product_show", mapOf("type" to type.str))
    }

    fun afReferralIProductClick(type : ReferralBuyFrom) {
        transport.send("af_referral_product_click", mapOf("type" to type.str))
    }
}
