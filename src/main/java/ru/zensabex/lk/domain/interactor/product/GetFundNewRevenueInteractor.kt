/*
 * Reports whether a fund needs a bank account, returning false whenever FUND_CHART_WITH_REVENUE is
 * disabled.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetFundNewRevenueInteractor(
    private val dashboardRepository: DashboardRepository,
    private val adsRepository: AdsRepository,
    private val featureToggler: FeatureToggler
) {

    suspend operator fun invoke(fundId: Long, isClient: Boolean): Boolean {
        return if (featureToggler.isEnabled(Feature.FUND_CHART_WITH_REVENUE)) {
            // Clients read the flag from dashboard fund info by the raw id. Other users read it
            // from the full ads product, so the Long id is wrapped as a fund ProductId.
            if (isClient) {
                dashboardRepository.getFundInfo(fundId).fund.needBankAccount
            } else {
                val productId = ProductId.fund(FundId(fundId))
                adsRepository.getFullAdsProduct(productId).needBankAccount
            }
        } else {
            false
        }
    }
}
