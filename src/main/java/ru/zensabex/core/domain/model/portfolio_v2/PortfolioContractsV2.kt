package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Currency

/**
 * indicators must hold at least one entry, or getIndicatorBy throws NoSuchElementException on the
 * empty list.
 */
data class PortfolioContractsV2(
    val contracts: List<PortfolioProductV2.PortfolioContractV2>,
    val indicators: List<Indicators>,
    val quotationDate: LocalDate?
) : Serializable {

    // Falls back to the first indicators entry when none matches the currency
    fun getIndicatorBy(currency: Currency) =
        indicators.firstOrNull { it.currency == currency } ?: indicators.first()
}
