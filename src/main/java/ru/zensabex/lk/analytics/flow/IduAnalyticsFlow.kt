/*
 * Each method sends exactly one fixed event name, with no parameters, through the analytics
 * transport; no state is kept, so calls may come in any order.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class IduAnalyticsFlow(
    private val transport: AnalyticsTransport,
) {

    fun iduInterestingEvent() {
        transport.send("af_idu_interesting_tap")
    }

    fun iduBannerShow() {
        transport.send("af_cabinet_indidivTrust_banner_show")
    }

    fun iduDetailShow() {
        transport.send("af_cabinet_showcase_consultant_scrn")
    }

    fun iduManagerCallScreenShow() {
        transport.send("af_cabinet_indidivTrust_success_screen")
    }

}
