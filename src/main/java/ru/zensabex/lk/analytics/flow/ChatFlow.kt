/*
 * Implements the chat analytics contract by turning each chat callback into one or two transport
 * events, chosen by the callback and its flag. No state is kept between calls.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics

class ChatFlow(
    private val transport: AnalyticsTransport
) : ChatAnalytics {

    override fun onChatShown() {
        transport.send(CHAT_EVENT)
    }

    override fun onChatEmailClicked(isFullManager: Boolean) {
        // For a full manager, two events go out in this order: the manager mail click, then the
        // write tap. Otherwise only the plain mail event is sent.
        if (isFullManager) {
            transport.send(EMAIL_FULL_MANAGER_EVENT)
            transport.send(WRITE_TAP_EVENT)
        } else {
            transport.send(EMAIL_EVENT)
        }
    }

    override fun onChatWhatsappClicked() {
        // Messenger taps carry a fixed af_target parameter, and it has the same value for WhatsApp
        // and Telegram.
        transport.send(WHATSAPP_EVENT, mapOf("af_target" to "КЦ"))
    }

    override fun onChatTelegramClicked() {
        transport.send(TELEGRAM_EVENT, mapOf("af_target" to "КЦ"))
    }

    override fun sendSneezeIsWorking(isWorking: Boolean) {
        // The flag is sent as the string "true" or "false" under the key working.
        transport.send(EXTERNAL_CHAT_OPEN_EVENT, "working" to isWorking.toString())
    }

    private companion object ChatEvent {
        const val CHAT_EVENT = "af_cabinet_chat_show"
        const val EMAIL_FULL_MANAGER_EVENT = "af_cabinet_chat_ik_mail_click"
        const val WRITE_TAP_EVENT = "af_cabinet_chat_write_tap"
        const val EMAIL_EVENT = "af_cabinet_chat_mail_click"
        const val TELEGRAM_EVENT = "af_cabinet_chat_telegram_tap"
        const val WHATSAPP_EVENT = "af_cabinet_chat_whatsapp_tap"
        const val EXTERNAL_CHAT_OPEN_EVENT = "af_chat_open"
    }
}
