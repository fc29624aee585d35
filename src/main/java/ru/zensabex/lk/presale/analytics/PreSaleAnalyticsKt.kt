@file:JvmName("PreSaleAnalyticsKt")

package ru.zensabex.lk.presale.analytics

import ru.zensabex.lk.presale.domain.model.SaleCode

/**
 * The when has no else branch, so adding a SaleCode entry fails compilation until it is given an
 * id here. The returned strings are sent exactly as written.
 */
internal fun SaleCode.getAnalyticsId() = when (this) {
    SaleCode.DEPOSIT -> "deposite"
    SaleCode.PROFIT -> "profit"
    SaleCode.DECREASE_MARKET -> "decrease_market"
    SaleCode.OWN_CONTROL-> "own_control"
    SaleCode.OWN_GOAL -> "own_goal"
    SaleCode.NOT_YIELD -> "not_yield"
    SaleCode.OTHER -> "other"
}
