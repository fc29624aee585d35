/*
 * Converts payment, product and money values into the string codes and parameter maps sent with
 * analytics events. The enum and sealed-type mappings are exhaustive when expressions, so a new
 * constant or subtype fails to compile until it gets a code. Product maps combine a name, a
 * numeric id, a type label and an id key chosen by whether the product is a fund.
 */
package ru.zensabex.data.analytics.transport

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money

/**
 * CARD and NewCard both map to 0, and the other shared codes line up the same way with
 * PaymentMethod below.
 */
fun PaymentType.getAnalyticsId(): String {
    return when (this) {
        PaymentType.CARD -> "0"
        PaymentType.GOOGLE_PAY -> "1"
        PaymentType.REQUISITE -> "3"
        PaymentType.SBP -> "5"
    }
}

fun PaymentMethod.getAnalyticsId(): String {
    return when (this) {
        is PaymentMethod.NewCard -> "0"
        is PaymentMethod.GooglePay -> "1"
        is PaymentMethod.Requisite -> "3"
        is PaymentMethod.Binding -> "4"
        is PaymentMethod.SBP -> "5"
        is PaymentMethod.ABAccount -> "6"
    }
}

fun Money.amountStr(): String = AlfaFormatter.moneyTricky(this, null, false)

fun AnalyticsProduct.toMap(): Map<String, String> = mapOf(
    "productName" to name,
    "productId" to id.id.toString(),
    id.getAnalyticKeyId(),
    "productType" to type.getAnalyticsId(),
)

/**
 * Returns a pair rather than a string so it can be placed straight into mapOf; a fund with id 42
 * gives fund_id to 42, a non-fund gives strategy_id.
 */
fun ProductId.getAnalyticKeyId() = (if (this.isFund) "fund_id" else "strategy_id") to id.toString()

fun SpecProductId.getAnalyticKeyId() = (if (this.isFund) "fund_id" else "strategy_id") to id.toString()

/**
 * isIis is checked first, so a type with both flags yields ИИС, and a type with neither falls back
 * to ПИФ.
 */
fun EnlargedType.getAnalyticsId(): String = when {
    this.isIis -> "ИИС"
    this.isDu -> "ДУ"
    else -> "ПИФ"
}

fun ProductId.getAnalyticsId(): String = when {
    this.isFund -> "ПИФ"
    else -> "ДУ"
}

fun ProductType.getAnalyticsId(): String = when (this) {
    ProductType.Fund -> "ПИФ"
    ProductType.Du -> "ДУ"
}

/**
 * Same content as toMap but with af_ keys, except that the fund_id or strategy_id entry keeps its
 * unprefixed key.
 */
fun AnalyticsProduct.getFullParams() = mapOf(
    "af_product_id" to id.id.toString(),
    id.getAnalyticKeyId(),
    "af_product_type" to type.getAnalyticsId(),
    "af_product_name" to name,
)
