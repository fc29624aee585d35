/*
 * Derives typed values from LL's string fields: money limits and month counts fall back to fixed
 * defaults when a field does not parse, tagged text fields are parsed into components on each
 * read, and comma-separated payment lists become sets of PaymentMethodConfig.
 */
package ru.zensabex.ui

import java.util.Locale
import ru.zensabex.core.domain.model.payment.PaymentMethodConfig
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.digitsOnly
import ru.zensabex.lk.LL

val LL.acquiringMaxAmount: Money get() {
    val digit = acquiring_max_value.toDoubleOrNull()
    // Zero, negative or unparsable values all fall back to the default, so "0" or "abc" yields
    // 5,000,000 RUB.
    val value = if (digit != null && digit > 0) digit else 5_000_000.0
    return Money(value, Currency.RUB)
}

val LL.sbpMaxAmount: Money get() {
    val digit = sbp_max_amount.toDoubleOrNull()
    val value = if (digit != null && digit > 0) digit else 1_000_000.0
    return Money(value, Currency.RUB)
}

val LL.recommendedProductsYieldMonths: Int get() = recommended_products_yield_months.toIntOrNull() ?: 6

val LL.kval_receiving_desc_components: List<StringComponents> get() = kval_receiving_desc.parseToComponents()

val LL.referral_how_to_get_money_bullits_components: List<StringComponents> get() = referral_how_to_get_money_bullits.parseToComponents()

val LL.kval_filling_success_desc_component: List<StringComponents> get() = kval_filling_succes_desc.parseToComponents()

val LL.registrationStoryId get() = registration_story_id.toLongOrNull()?.let { StoryId(it) }

val LL.client_product_conditions_du_info_components get() = client_product_conditions_du_info.parseToComponents()

/**
 * A failing toLong, such as on an empty or overlong digit string, yields null instead of throwing,
 * and a null field also gives no AdsId.
 */
val LL.newClientScreenProduct get() = runCatching { new_client_action?.digitsOnly()?.toLong() }.getOrNull()?.let { AdsId(it) }

/**
 * Unknown entries are skipped and a repeated entry keeps its first position in the set's order, so
 * " BANK, sbp,BANK" gives REQUISITE then SBP.
 */
val LL.paymentTypeOrder get() = payment_methods_order
    .split(",")
    .mapNotNull { it.trim().toPayment() }
    .toSet()

val LL.regPaymentMethodsOrder get() = reg_payment_methods_order
    .split(",")
    .mapNotNull { it.trim().toPayment() }
    .toSet()


private fun String.toPayment() = when (this.uppercase(Locale.getDefault())) {
    "NEW_CARD" -> PaymentMethodConfig.NEW_CARD
    "MOBILE_PAY" -> PaymentMethodConfig.GOOGLE_PAY
    "SBP" -> PaymentMethodConfig.SBP
    "BANK" -> PaymentMethodConfig.REQUISITE
    "ABACCOUNT" -> PaymentMethodConfig.ABACCOUNT
    "BINDINGS" -> PaymentMethodConfig.BINDINGS
    else -> null
}
