/*
 * Reports banner clicks and impressions through AnalyticsTransport, building event names and
 * parameters from BannerAnalyticsData. Client and guest variants differ only in the event prefix.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class BannerAnalyticsFlow(
    private val transport: AnalyticsTransport
) {
    fun sendBannerAnalytics(
        data: BannerAnalyticsData,
        position: BannerPosition,
        isClient: Boolean
    ) {
        val param = "af_banner_id" to data.id
        val headerParam = "af_header" to data.title
        val descriptionParam = "af_text" to data.text
        // The screen parameter is the enum constant name, such as MAIN.
        val screenParam = "af_screen" to position.name

        // The click event carries all four parameters and is sent before the bare screen event.
        transport.send(
            event = if (isClient) "af_cabinet_banner_click" else "af_guest_banner_click",
            params = mapOf(param, headerParam, descriptionParam, screenParam)
        )

        transport.send(
            event = if (isClient) "af_cabinet_banner_scrn" else "af_guest_banner_scrn"
        )
    }

    fun sendShowBanners(count: Int) {
        transport.send(
            event = "af_main_minibanner_show",
            "minibanner_count" to count.toString()
        )
    }

    fun sendShowCurrentBanner(data: BannerAnalyticsData, position: Int) {
        // Event names use a one-based index: position 0 gives af_main_minibanner_1_show. A null
        // type is sent as an empty string.
        transport.send(
            event = "af_main_minibanner_${position + 1}_show",
            params = mapOf(
                "title" to data.title,
                "description" to data.text,
                "type" to data.type.orEmpty()
            )
        )
    }

    fun sendClickBanner(data: BannerAnalyticsData, position: Int) {
        val params = mapOf(
            "title" to data.title,
            "description" to data.text,
            "type" to data.type.orEmpty()
        )
        transport.send("af_main_minibanner_${position + 1}_click", params)
    }
}
