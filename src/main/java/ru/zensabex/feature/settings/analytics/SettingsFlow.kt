/*
 * Turns settings, profile and autopayment screen actions into analytics events sent through one
 * AnalyticsTransport. Each public method sends one event with fixed parameter keys. Booleans go
 * out as "1" or "0", and numbers and enums go out as strings. The methods share no state, so
 * callers may use them in any order.
 */
package ru.zensabex.feature.settings.analytics

import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SettingsFlow(
    private val transport: AnalyticsTransport,
) {
    /**
     * A missing risk profile is sent as "0", so a null profile and a profile whose id prints as
     * "0" send the same value.
     */
    fun onProfileWithRiskShowed(isQualified: Boolean, riskProfileId: RiskProfileId?) {
        transport.send(
            "af_cabinet_profile_show",
            "is_qual" to isQualified.toStringInt(),
            "risk_profile" to (riskProfileId?.id?.toString() ?: "0"),
        )
    }

    fun fingerPrintAction(action: Boolean) {
        transport.send("af_cabinet_profile_fingerprint_click", "af_fingerprint" to action.toStringInt())
    }

    fun pinCodeAction(action: Boolean) {
        transport.send("af_cabinet_profile_pincode_click", "af_pincode" to action.toStringInt())
    }

    fun successChangePasswordAction() {
        transport.send("af_cabinet_profile_password_changed")
    }

    fun changePinCodeAction() {
        transport.send("af_cabinet_profile_pincode_change")
    }

    fun successChangePinCodeAction() {
        transport.send("af_cabinet_profile_pincode_changed")
    }

    fun onPushSwitched(enabled: Boolean) {
        transport.send("af_cabinet_profile_push_show", "af_push" to enabled.toStringInt())
    }

    /**
     * Shared by every boolean parameter here, so true always reaches analytics as "1" and false as
     * "0".
     */
    private fun Boolean.toStringInt() = if (this) "1" else "0"

    /**
     * Parameters are passed as a map here, not as vararg pairs, so this uses the transport's map
     * form of send.
     */
    fun onAutopaymentShown(autopaymentCount: Int, cardsCount: Int) {
        transport.send(
            "af_profile_cards_ap_scrn",
            mapOf(
                "af_ap_count" to autopaymentCount.toString(),
                "af_cards_count" to cardsCount.toString(),
            )
        )
    }

    fun onAddAutopaymentClicked() {
        transport.send("af_profile_cards_ap_new_autopayment_click")
    }

    fun onAddCardClicked() {
        transport.send("af_profile_cards_ap_new_card_click")
    }

    fun proBannerShow() {
        transport.send("af_pro_banner_show")
    }

    /**
     * af_date carries the day number from the period, not a calendar date: a period with
     * frequencyDay 15 and frequency MONTH sends "15" and "month".
     */
    fun onAutopaymentClicked(product: String, sum: Money, period: AutopaymentPeriod) {
        transport.send(
            "af_profile_cards_ap_autopayment_click",
            mapOf(
                "af_product" to product,
                "af_sum" to sum.amount.toString(),
                "af_date" to period.frequencyDay.toString(),
                "af_period" to period.frequency.toAnalyticsStr(),
            )
        )
    }

    /**
     * This when is an expression with no else branch, so it compiles only while these five cases
     * cover every AutopaymentFrequency value, and any new value needs its own string here.
     */
    private fun AutopaymentFrequency.toAnalyticsStr(): String {
        return when (this) {
            AutopaymentFrequency.DAY -> "day"
            AutopaymentFrequency.WEEK -> "week"
            AutopaymentFrequency.MONTH -> "month"
            AutopaymentFrequency.TWO_MONTH -> "2month"
            AutopaymentFrequency.THREE_MONTH -> "3month"
        }
    }

    fun onReportsClicked() {
        transport.send("af_profile_reports_tap")
    }
}
