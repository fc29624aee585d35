/*
 * Reports that the app was opened from a push notification and stamps the open time from the
 * injected Clock.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.Clock
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.formatServerDateTime
import ru.zensabex.lk.application.push.AlfaNotification

class PushAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val clock: Clock,
) {
    fun sendPushViewEvent(notification: AlfaNotification) {
        // A notification without a messageId sends nothing. deliveryTime is sent in its toString
        // form, while openTime is formatted as a server date-time.
        notification.messageId?.let { messageId ->
            transport.send(
                "af_opened_from_push_notification",
                "campaignId" to notification.campaignId.toString(),
                "messageId" to messageId.value,
                "deliveryTime" to notification.deliveryTime.toString(),
                "openTime" to clock.nowDateTime().formatServerDateTime(),
            )
        }
    }
}
