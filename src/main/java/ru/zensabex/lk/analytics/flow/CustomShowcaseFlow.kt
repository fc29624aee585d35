/*
 * Reports the attribution data received with a deeplink as one event, together with the device
 * string the caller passes.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.extensions.toInt
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.application.deeplink.AppsFlyerData

class CustomShowcaseFlow(
    private val transport: AnalyticsTransport,
) {

    fun onDeeplinkReceived(data: AppsFlyerData, device: String) {
        // A missing media source or campaign becomes an empty string. isOrganic goes through the
        // project's toInt extension and is then sent as text.
        transport.send(
            AnalyticsEvent.EXTERNAL_PARAMS,
            mapOf(
                "media_source" to data.mediaSource.orEmpty(),
                "campaign" to data.campaign.orEmpty(),
                "isOrganic" to data.isOrganic.toInt().toString(),
                "afDp" to data.path,
                "device" to device,
            )
        )
    }

    private companion object AnalyticsEvent {
        const val EXTERNAL_PARAMS = "af_external_parametrs"
    }
}
