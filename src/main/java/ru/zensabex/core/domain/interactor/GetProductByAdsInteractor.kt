/*
 * Works out whether an ad points to a product the client already holds. It loads the full ad,
 * wraps it as a PresignProduct and fetches the dashboard with the saved filter. Then it searches
 * that dashboard for the presign product's id. A match gives a Product result; no match gives an
 * Ads result.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.ClientProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository

class GetProductByAdsInteractor(
        private val adsRepository: AdsRepository,
        private val dashboardRepository: DashboardRepository,
        private val filterRepository: FilterRepository
) {

    suspend operator fun invoke(adsId: Long): GetProductByAdsResult {
        val fullAdsProduct = adsRepository.getFullAdsProduct(adsId)
        val presignProduct = PresignProduct(fullAdsProduct)
        val portfolioProducts = getDashboardV1()
        // The search uses the id taken from the ad, so a match needs the same id in the dashboard.
        val portfolioProduct = portfolioProducts.findProductOrNull(presignProduct.id)
        return if (portfolioProduct != null) {
            // The safe cast gives null for any product that is not a contract, so only contracts
            // pass on their purchaseRequest.
            GetProductByAdsResult.Product(
                    portfolioProduct.shortProduct,
                    (portfolioProduct as? ClientProduct.Contract)?.purchaseRequest
            )
        } else {
            // No held product matched, so the presign product built from the ad is returned.
            GetProductByAdsResult.Ads(presignProduct)
        }
    }

    /**
     * The filter's currency and period decide which dashboard is requested, so a product can be
     * missed when it falls outside the current filter.
     */
    private suspend fun getDashboardV1(): ClientDashboard {
        val filter = filterRepository.getFilter()
        return dashboardRepository.getClientDashboardV1(filter.currency, filter.period)
    }
}
