/*
 * Reports IPO screen views and button taps through AnalyticsTransport, with each method sending a
 * single fixed event name. The news detail events also attach the id and name as strings.
 */
package ru.zensabex.ipo.analytics

import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class IpoFlow(private val transport: AnalyticsTransport) : SecureActionAnalytics {
    fun onActionClicked(
        id: Long,
        name: String?
    ) {
        // A null name is sent as an empty string, so the name parameter is present in every event.
        transport.send(
            "ipo_news_detail_button_click",
            mapOf(
                "id" to id.toString(),
                "name" to (name ?: "")
            )
        )
    }

    fun onAboutActionClicked() {
        transport.send("get_ipos_request")
    }

    fun onRequestClicked() {
        transport.send("get_new_ipos_request")
    }

    fun onIpoAboutShow() {
        transport.send("af_cabinet_showcase_ipo_scrn")
    }

    fun onIpoShow(id: Long, name: String?) {
        transport.send(
            "af_cabinet_showcase_iponews_scrn",
            mapOf("name" to (name ?: ""), "id" to id.toString())
        )
    }
}
