/*
 * Loads a full product by its id and the ruble history chart of the fund behind it. It returns
 * both as a pair, or null when the product has no fund id or the history cannot be turned into a
 * quotation.
 */
package ru.zensabex.lk.presale.domain.interactor

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.toProductQuotation
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository

class GetFlowChartInteractor(
    private val adsRepository: AdsRepository,
    private val dashboardRepository: DashboardRepository,
    private val filterRepository: FilterRepository
) {
    internal suspend operator fun invoke(adsId: AdsId): Pair<FullAdsProduct, ProductQuotationHistory>? {
        val adsProduct = adsRepository.getFullAdsProduct(adsId.id)

        // Returns before any chart request is made.
        val fundId = adsProduct.identifier.fundId ?: return null

        val validPeriod = filterRepository.getFilter().validPeriod

        val period = dashboardRepository.getFundHistoryIndicatorsChart(
            fundId.value, Currency.RUB.code,
            DatePeriod(adsProduct.minCalcDate ?: validPeriod.from, adsProduct.maxCalcDate ?: validPeriod.to)
        )

        // The elvis return exits the whole function, so a failed conversion yields null, never a
        // pair holding null.
        return adsProduct to (period.toProductQuotation() ?: return null)
    }
}
