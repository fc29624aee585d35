/*
 * Logs the sell-warning screen and the buttons tapped on it. The screen event builds its
 * parameters as a HashMap, while every action tap is a bare event.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SellWarningAnalyticsFlow(
    val transport: AnalyticsTransport
) {
    /**
     * The amount goes through toString and the currency is sent as its code. A null managerName is
     * replaced by the literal "СКС", so client_ik is never absent.
     */
    fun onSellWarningShown(productName: String, productId: Long, productSum: Money, managerName: String?) {
        transport.send(
            "af_product_beware_scrn",
            hashMapOf(
                "product_name" to productName,
                "product_id" to productId.toString(),
                "product_sum" to productSum.amount.toString(),
                "product_currency" to productSum.currency.code,
                "client_ik" to (managerName ?: "СКС")
            )
        )
    }

    fun onConsultationClicked() {
        transport.send("af_product_beware_help_tap")
    }

    fun onKeepSharesClicked() {
        transport.send("af_product_beware_retain_tap")
    }

    fun onContinueClicked() {
        transport.send("af_product_beware_continue_tap")
    }

    fun onRequestConsultationSuccess() {
        transport.send("af_product_email_sent_scrn")
    }
}
