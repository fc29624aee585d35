/*
 * Wraps a contract, fund or Iis product in one serializable report type; each getter uses an
 * exhaustive when to read the matching field of the wrapped product, so adding a subclass forces
 * every getter to gain a branch.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class ReportPortfolioProduct : Serializable {
    class Contract(
        val contract: ClientProduct.Contract
    ) : ReportPortfolioProduct()

    class Fund(
        val fund: ClientProduct.Fund
    ) : ReportPortfolioProduct()

    /**
     * Iis holds the same ClientProduct.Contract type as Contract, so only the wrapper class tells
     * them apart, while both read the same fields below.
     */
    class Iis(
        val iis: ClientProduct.Contract
    ) : ReportPortfolioProduct()

    val startInvestingDate: LocalDate?
        get() = when (this) {
            is Contract -> contract.startInvestingDate
            is Fund -> fund.startInvestingDate
            is Iis -> iis.startInvestingDate
        }

    /**
     * Fund has no termination date in this model, so this getter always returns null for it.
     */
    val terminationDate: LocalDate?
        get() = when (this) {
            is Contract -> contract.terminationDate
            is Fund -> null
            is Iis -> iis.terminationDate
        }

    val specProductId: SpecProductId
        get() = when (this) {
            is Contract -> contract.specProductId
            is Fund -> fund.specProductId
            is Iis -> iis.specProductId
        }

    val coloredImage: ColoredImage?
        get() = when (this) {
            is Contract -> contract.strategy.coloredImage
            is Fund -> fund.portfolioFund.coloredImage
            is Iis -> iis.strategy.coloredImage
        }
}
