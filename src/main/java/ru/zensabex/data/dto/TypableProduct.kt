/*
 * Picks a product's EnlargedType from raw type strings, which are upper-cased before being
 * compared.
 */
package ru.zensabex.data.dto

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.StrategyId

/**
 * A null or unmatched fundType falls through to PifUsual.
 */
fun FundTypableProduct.convertFundType() = when (fundType?.uppercase()) {
    "OPENED" -> EnlargedType.Opif
    "INTERVAL" -> EnlargedType.PifInterval
    else -> EnlargedType.PifUsual
}

fun convertStrategyType(
    strategyKind: String?,
    linkedId: StrategyId?,
    businessType: String?
): EnlargedType {
    // true for every strategy kind other than IIS
    val notIis = "IIS" != strategyKind?.uppercase()
    val myCapital = businessType?.uppercase() == "HORIZON"

    // MyCapital needs both a linked id and the HORIZON business type, so HORIZON with a null
    // linkedId gives DuUsual.
    return if (linkedId != null && myCapital) {
        EnlargedType.MyCapital(notIis, linkedId)
    } else {
        EnlargedType.DuUsual(notIis, linkedId)
    }
}
