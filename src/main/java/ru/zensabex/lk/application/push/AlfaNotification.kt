/*
 * Turns the Intent that opened the app into read-only fields: delivery time, campaign and message
 * ids, the data URI, and its source. The extra keys equal those NotificationBuilder puts on push
 * taps, so those intents report Push. Other intents use the data URI's source parameter, or else
 * Url.
 */
package ru.zensabex.lk.application.push

import android.content.Intent
import android.net.Uri
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.data.dto.DeeplinkParams
import ru.zensabex.lk.notifications.domain.model.MessageId

/**
 * [RU]
 *
 * События, пришедшие с URL и push.
 *
 * @property campaignId - id кампании
 * @property messageId - id сообщения
 * @property rawData - оригинальные возвращенные данные
 * @property deeplinkSource - источник, из которого пришли данные
 * */
class AlfaNotification(intent: Intent) {
    val deliveryTime = intent.getStringExtra("DEEPLINK_DELIVERY_TIME_KEY")

    val campaignId: String? = intent.getStringExtra("DEEPLINK_CAMPAIGN_ID_KEY")

    val messageId = intent.getStringExtra(DEEPLINK_MESSAGE_ID_KEY)?.let(::MessageId)

    /**
     * A blank data URI counts as absent, so getSource then skips parsing.
     */
    val rawData = intent.data?.toString()?.takeIf { it.isNotBlank() }

    /**
     * Must stay below rawData, because property initializers run in declaration order.
     */
    val deeplinkSource: DeeplinkSource = getSource(intent, rawData)

    private fun getSource(intent: Intent, rawData: String?): DeeplinkSource {
        val source = when {
            rawData != null -> getSourceFromData(uri = rawData)
            else -> null
        }

        return when {
            intent.getBooleanExtra("DEEPLINK_IS_PUSH", false) -> DeeplinkSource.Push
            source != null -> source
            else -> DeeplinkSource.Url
        }
    }

    private fun getSourceFromData(uri: String): DeeplinkSource? {
        // Any parse failure yields null, which lets getSource fall back to Url.
        val sourceString = runCatching {
            DeeplinkParams(url = uri).getString(
                key = "source",
            )
        }.getOrNull() ?: return null

        return DeeplinkSource(code = sourceString)
    }
}
