/*
 * Reports guest main-screen and registration step one actions to analytics. Only onShow also fires
 * a CRM event, right after its analytics event.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.reg.GuestMainScrnEvent

class NewClientFlow(
    private val transport: AnalyticsTransport,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor
) {

    fun onShow() {
        transport.send("af_guestMain_scrn")
        sendCrmEventInteractor(GuestMainScrnEvent)
    }

    /**
     * Unlike onShow, sends no CRM event.
     */
    fun onBeforeShow() {
        transport.send("af_guestMain_before_show")
    }

    fun onEnterPromoCodeTap() {
        transport.send("af_reg_step1_enterPromocode_tap")
    }

    fun onShowHiddenStrategyBanner() {
        transport.send("af_reg_step1_banner_show")
    }
}
