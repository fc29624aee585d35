package ru.zensabex.lk.data.network.dto.portfolio_lite

import java.util.Locale

import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2

/**
 * Matching ignores case, and Locale.ROOT avoids locale-specific casing. Any unknown status maps to
 * OPEN.
 */
fun String.convertStatus() = when (toUpperCase(Locale.ROOT)) {
    "CLOSED" -> PortfolioProductStatusV2.CLOSED
    "OPEN" -> PortfolioProductStatusV2.OPEN
    "PAYMENT_WAITING" -> PortfolioProductStatusV2.PAYMENT_WAITING
    else -> PortfolioProductStatusV2.OPEN
}
