/*
 * Analytics event "PAYSUCC" for a successful guest payment, sent with the payment method label and
 * amount.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.payment.Money

class GuestPaymentSuccessEvent(
    private val amount: Money,
    private val paymentType: PaymentType
) : Event("PAYSUCC") {

    override val data: JSONObject get() =
        JSONObject().apply {
            // The when covers every PaymentType listed, and each maps to a fixed label string.
            put(
                "PayMethod", when (paymentType) {
                    PaymentType.CARD -> "Карта"
                    PaymentType.GOOGLE_PAY -> "Gpay"
                    PaymentType.SBP -> "C\u0431\u043f"
                    PaymentType.REQUISITE -> "Банковский перевод"
                }
            )
            // Two decimal places, so 1500.5 becomes 1500.50; the separator follows the default
            // locale.
            put("PaySumm", String.format("%.2f", amount.amount))
            // These three keys are always present, with empty values.
            put("UTM", "")
            put("traceId", "")
            put("code", "")
        }
}
