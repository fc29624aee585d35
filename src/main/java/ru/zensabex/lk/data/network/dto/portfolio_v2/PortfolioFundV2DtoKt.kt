@file:JvmName("PortfolioFundV2DtoKt")

package ru.zensabex.lk.data.network.dto.portfolio_v2

import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductIcon
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2

/**
 * Matching ignores case, and any unrecognised status is treated as OPEN.
 */
fun String.convertStatus(): PortfolioProductStatusV2 {
    return when (uppercase()) {
        "OPEN" -> PortfolioProductStatusV2.OPEN
        "CLOSED" -> PortfolioProductStatusV2.CLOSED
        "PAYMENT_WAITING" -> PortfolioProductStatusV2.PAYMENT_WAITING
        else -> PortfolioProductStatusV2.OPEN
    }
}

/**
 * Matching ignores case, and null or any other value gives no icon.
 */
fun String?.convertIcon(): PortfolioProductIcon? {
    return when (this?.uppercase()) {
        "BLOCKED" -> PortfolioProductIcon.BLOCKED
        "PENDING" -> PortfolioProductIcon.PENDING
        else -> null
    }
}
