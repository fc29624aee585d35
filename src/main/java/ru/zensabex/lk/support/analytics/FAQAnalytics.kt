/*
 * Reports FAQ and support screen actions as named analytics events through the injected transport.
 * Each method sends one fixed event name. The call, message, WhatsApp and Telegram taps add an
 * af_target parameter derived from isManager, and question taps add the question id. No state is
 * kept, so calls may come in any order.
 */
package ru.zensabex.lk.support.analytics

import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class FAQAnalytics(private val transport: AnalyticsTransport) {

    fun faqShown() {
        transport.send(event = "af_cabinet_chat_consultant_scrn")
    }

    fun faqSupportShown() {
        transport.send(event = "af_cabinet_chat_help_scrn")
    }

    fun faqCallClicked(isManager: Boolean) {
        // af_target holds one of two labels chosen by isManager; for example,
        // faqCallClicked(false) sends af_cabinet_chat_call_tap with the false label "КЦ".
        val params = mapOf("af_target" to isManager.managerOrKC())
        transport.send(
            event = "af_cabinet_chat_call_tap",
            params = params
        )
    }

    fun faqMessageClicked(isManager: Boolean) {
        val params = mapOf("af_target" to isManager.managerOrKC())
        transport.send(
            event = "af_cabinet_chat_writebutton_tap",
            params = params
        )
    }

    fun faqShareClicked() {
        transport.send(event = "af_cabinet_chat_share_tap")
    }

    fun faqRateClicked() {
        transport.send(event = "af_cabinet_chat_feedback_tap")
    }

    fun faqSupportClicked() {
        transport.send(event = "af_cabinet_chat_clientservice_tap")
    }

    fun faqWhatsappClicked(isManager: Boolean) {
        val params = mapOf("af_target" to isManager.managerOrKC())
        transport.send(
            event = "af_cabinet_chat_whatsapp_tap",
            params = params
        )
    }

    fun faqTelegrammClicked(isManager: Boolean) {
        val params = mapOf("af_target" to isManager.managerOrKC())
        transport.send(
            event = "af_cabinet_chat_telegram_tap",
            params = params
        )
    }

    fun faqWriteLetterClicked() {
        transport.send(event = "af_cabinet_chat_write_tap")
    }

    fun faqQuestionClicked(id: FAQuestionId) {
        // The id's wrapped value is sent as its toString text under af_faq_id.
        val params = mapOf("af_faq_id" to id.value.toString())

        transport.send(
            event = "af_cabinet_faq_info_tap",
            params = params
        )
    }

    fun faqBannerClicked() {
        transport.send(event = "af_cabinet_faq_banner_tap")
    }

    /**
     * The four methods that take isManager all share this, so af_target only ever holds these two
     * labels.
     */
    private fun Boolean.managerOrKC(): String {
        return if (this) "ИК" else "КЦ"
    }
}
