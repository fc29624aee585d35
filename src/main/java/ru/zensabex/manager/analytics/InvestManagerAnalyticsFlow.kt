/*
 * Turns user actions in the investment manager bottom sheet into analytics events sent through the
 * injected transport. Each public method switches on the EventSource and sends a fixed event name
 * for that source, and a null source sends nothing. Contact clicks enter through
 * onInvestManagerActionClick, which picks one private handler per ContactType. For SELL_WARNING
 * those handlers send one shared contacts-tap event with the channel in a "type" parameter,
 * instead of a name for each channel. The class keeps no state besides the transport, so the
 * methods can be called in any order.
 */
package ru.zensabex.manager.analytics

import ru.zensabex.core.analytics.EventSource
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.manager.domain.ContactType

/**
 * All events go through this one transport, and the class adds no buffering or deduplication, so
 * every call sends at most one event.
 */
class InvestManagerAnalyticsFlow(
    private val transport: AnalyticsTransport
) {
    /**
     * Sends one screen-show event per source. Only SELL_WARNING uses contactTypes: with {PHONE,
     * TELEGRAM} it sends phone=1, whatsapp=0, telegram=1, email=0.
     */
    fun onInvestManagerBottomSheetShow(
        eventSource: EventSource?,
        contactTypes: Set<ContactType>
    ) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_scrn",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_scrn",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_consultant_scrn",
            )

            // Флаги доступных способов связи: "1" - есть, "0" - нет
            EventSource.SELL_WARNING -> transport.send(
                "af_product_contacts_scrn",
                "phone" to contactTypes.contains(ContactType.PHONE).toAnalyticsString(),
                "whatsapp" to contactTypes.contains(ContactType.WHATSAPP).toAnalyticsString(),
                "telegram" to contactTypes.contains(ContactType.TELEGRAM).toAnalyticsString(),
                "email" to contactTypes.contains(ContactType.EMAIL).toAnalyticsString(),
            )

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_consultant_scrn",
            )

            null -> Unit
        }
    }

    /** Собирательное событие при клике на кнопку контактов в шторке */
    fun onInvestManagerActionClick(type: ContactType, eventSource: EventSource?) = when (type) {
        // This when is exhaustive over ContactType and has no else branch, so adding a contact
        // type fails compilation until a handler is added here.
        ContactType.PHONE -> onInvestManagerCallClick(eventSource)
        ContactType.WHATSAPP -> onInvestManagerWhatsAppClick(eventSource)
        ContactType.TELEGRAM -> onInvestManagerTelegramClick(eventSource)
        ContactType.EMAIL -> onInvestManagerWriteClick(eventSource)
    }

    /**
     * SELL_WARNING has no feedback event here, so it sends nothing, the same as a null source.
     */
    fun onInvestManagerEstimateClick(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_feedback_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_feedback_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_chat_feedback_tap",
            )

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_chat_feedback_tap",
            )

            null,
            EventSource.SELL_WARNING,
                -> Unit
        }
    }

    /**
     * The bare return stops the method with no event, which has the same effect as Unit in the
     * other methods.
     */
    fun onInvestManagerShareText(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_share_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_share_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_chat_share_tap",
            )

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_chat_share_tap",
            )

            null,
            EventSource.SELL_WARNING,
                -> return
        }
    }

    /**
     * Per-source call tap. SELL_WARNING sends the shared event with type=phone.
     */
    private fun onInvestManagerCallClick(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_call_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_call_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_consultant_call_tap",
            )

            // The shared contacts-tap event replaces a call-specific name for this source.
            EventSource.SELL_WARNING -> sendContactActionEvent(ContactType.PHONE)

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_consultant_call_tap",
            )

            null -> Unit
        }
    }

    /**
     * Per-source WhatsApp tap. SELL_WARNING sends the shared event with type=whatsapp.
     */
    private fun onInvestManagerWhatsAppClick(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_whatsapp_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_contente_consultant_whatsapp_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_chat_whatsapp_tap",
            )

            EventSource.SELL_WARNING -> sendContactActionEvent(ContactType.WHATSAPP)

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_chat_whatsapp_tap",
            )

            null -> Unit
        }
    }

    /**
     * Per-source Telegram tap. SELL_WARNING sends the shared event with type=telegram.
     */
    private fun onInvestManagerTelegramClick(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_telegram_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_telegram_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_chat_telegram_tap",
            )

            EventSource.SELL_WARNING -> sendContactActionEvent(ContactType.TELEGRAM)

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_chat_telegram_tap",
            )

            null -> Unit
        }
    }

    /**
     * Handles the EMAIL contact type. The event names use "write", and SELL_WARNING sends
     * type=email.
     */
    private fun onInvestManagerWriteClick(eventSource: EventSource?) {
        when (eventSource) {
            EventSource.SHOWCASE -> transport.send(
                event = "af_showcase_consultant_write_tap",
            )

            EventSource.SHOWCASE_DETAIL -> transport.send(
                event = "af_content_consultant_write_tap",
            )

            EventSource.INDIVIDUAL_OFFER -> transport.send(
                event = "af_offer_chat_write_tap",
            )

            EventSource.SELL_WARNING -> sendContactActionEvent(ContactType.EMAIL)

            EventSource.ALFA_WEALTH -> transport.send(
                event = "af_wealth_chat_write_tap",
            )

            null -> Unit
        }
    }

    /** Событие клика на какой-либо из контактов в шторке */
    private fun sendContactActionEvent(type: ContactType) {
        // Sends a single parameter, so EMAIL produces af_product_contacts_tap with type=email.
        transport.send(
            "af_product_contacts_tap",
            "type" to type.toAnalyticsString(),
        )
    }

    /**
     * Encodes availability flags as "1" or "0" strings for the transport parameters.
     */
    private fun Boolean.toAnalyticsString(): String =
        when (this) {
            true -> "1"
            false -> "0"
        }

    /**
     * Returns the same channel names used as parameter keys in the show event, so the tap type
     * matches the show flags.
     */
    private fun ContactType.toAnalyticsString(): String =
        when (this) {
            ContactType.PHONE -> "phone"
            ContactType.WHATSAPP -> "whatsapp"
            ContactType.TELEGRAM -> "telegram"
            ContactType.EMAIL -> "email"
        }
}
