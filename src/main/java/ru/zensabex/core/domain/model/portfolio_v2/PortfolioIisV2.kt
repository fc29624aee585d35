/*
 * Serializable value bundling IIS entries, per-currency indicators and an optional quotation date.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Currency

data class PortfolioIisV2(
    val iis: List<PortfolioIis>,
    val indicators: List<Indicators>,
    val quotationDate: LocalDate?
) : Serializable {

    /**
     * Falls back to the first indicator if no currency matches; an empty indicators list throws
     * NoSuchElementException.
     */
    fun getIndicatorBy(currency: Currency): Indicators =
        indicators.firstOrNull { it.currency == currency } ?: indicators.first()
}
