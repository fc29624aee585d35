/*
 * Builds the sale reasons offered for a client's fund. It loads the fund info, gets the reasons
 * for the fund's spec product and turns the fund's exchange options into ad ids. It then narrows
 * each reason's fund products to those ids and drops the PROFIT reason unless the fund's gain is
 * positive.
 */
package ru.zensabex.lk.presale.domain.interactor

import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.exchange.domain.repository.ClientFundsRepository
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.domain.model.SaleProduct
import ru.zensabex.lk.presale.domain.model.SaleReason
import ru.zensabex.lk.presale.domain.repository.PreSaleRepository

class GetSaleReasonsInteractor(
    private val preSaleRepository: PreSaleRepository,
    private val adsRepository: AdsRepository,
    private val dashboardRepository: DashboardRepository,
    private val clientFundsRepository: ClientFundsRepository
) {

    internal suspend operator fun invoke(fundId: Long): List<SaleReason> {
        val fundInfo = dashboardRepository.getFundInfo(fundId)
        val specReasons = preSaleRepository.getReasons(fundInfo.fund.specProductId)
        val customExchangeProducts = clientFundsRepository.getFundExchangeOptions(fundId)
            .map { it.fund.identifier }
            .mapNotNull { productId -> runCatching { adsRepository.getShortProduct(productId) }.getOrNull() }
            .map { it.id }
        val mappedSpecReasons = specReasons.map { it.copy(products = filterWithFunds(it.products, customExchangeProducts)) }
        return filterWithProfit(mappedSpecReasons, fundInfo.indicators)
    }

    // Keeps only the fund products available for exchange; lists without funds are returned unchanged.
    private fun filterWithFunds(
        rawSaleProducts: List<SaleProduct>,
        fundsExchangeAds: List<AdsId>
    ): List<SaleProduct> {
        val rawFundProducts = rawSaleProducts.filterIsInstance<SaleProduct.Fund>()
        if (rawFundProducts.isEmpty()) return rawSaleProducts
        // Non-fund products are also dropped once any fund product exists: [Fund(a), Fund(b),
        // other] with ids [a] gives [Fund(a)].
        return rawFundProducts.filter { fundsExchangeAds.contains(it.adsId) }
    }

    private fun filterWithProfit(specReasons: List<SaleReason>, indicators: Indicators): List<SaleReason> {
        // A gain of exactly 0.0 or less removes the PROFIT reason.
        if (indicators.gain.amount > 0.0) return specReasons
        return specReasons.filter { it.code != SaleCode.PROFIT }
    }

}
