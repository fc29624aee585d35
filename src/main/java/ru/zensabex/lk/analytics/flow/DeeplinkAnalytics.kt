/*
 * Logs each received deeplink as one click event with two values: the raw URL, or an empty string
 * when the raw value is null, and the source's code.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.actions.Deeplink
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class DeeplinkAnalytics(
    private val transport: AnalyticsTransport
) {

    fun onDeeplinkReceived(deeplink: Deeplink) {
        transport.send(
            event = DEEPLINK_CLICK,
            mapOf(
                URL to deeplink.action.raw.orEmpty(),
                SOURCE to deeplink.source.code
            )
        )
    }

    private companion object {
        const val DEEPLINK_CLICK = "af_deeplink_click"

        const val URL = "af_url"
        const val SOURCE = "af_source"
    }
}
