/*
 * Maps server sale-reason codes to SaleCode.
 */
package ru.zensabex.lk.presale.data.network.dto

import ru.zensabex.lk.presale.domain.model.SaleCode

internal fun String?.mapCode(): SaleCode {
    // Lowercasing makes matching case-insensitive, so "PROFIT" gives PROFIT; null or any unlisted
    // code gives OTHER.
    return when (this?.lowercase()) {
        "profit" -> SaleCode.PROFIT
        "own_control" -> SaleCode.OWN_CONTROL
        "decrease_market" -> SaleCode.DECREASE_MARKET
        "deposite" -> SaleCode.DEPOSIT
        "not_yield" -> SaleCode.NOT_YIELD
        "own_goal" -> SaleCode.OWN_GOAL
        else -> SaleCode.OTHER
    }
}
