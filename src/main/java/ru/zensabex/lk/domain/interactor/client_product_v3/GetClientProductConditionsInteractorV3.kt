/*
 * Loads the data behind a product's conditions view and wraps it in the matching ConditionsInfo
 * variant. Fund ids read fund info and contract ids read contract info from the dashboard
 * repository. Any other value, including null, falls back to the ads repository keyed by the plain
 * ProductId.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository

class GetClientProductConditionsInteractorV3(
    private val dashboardRepository: DashboardRepository,
    private val adsRepository: AdsRepository,
) {

    /**
     * productId is read only on the ads branch and is ignored whenever specProductId is a Fund or
     * Contract.
     */
    suspend operator fun invoke(specProductId: SpecProductId?, productId: ProductId): ConditionsInfo {
        return when (specProductId) {
            is SpecProductId.Fund -> invokeFund(id = specProductId)
            is SpecProductId.Contract -> invokeContract(id = specProductId)
            else -> invokeAds(productId)
        }
    }

    private suspend fun invokeFund(id: SpecProductId.Fund): ConditionsInfo {
        val fundAboutInfo = dashboardRepository.getFundInfo(fundId = id.fundId.value)

        return ConditionsInfo.Fund(clientProductInfo = fundAboutInfo)
    }

    private suspend fun invokeContract(id: SpecProductId.Contract): ConditionsInfo {
        val contractInfo = dashboardRepository.getContractInfo(id = id.contractId.value)

        // Contract info is wrapped as the Du variant.
        return ConditionsInfo.Du(clientProductInfo = contractInfo)
    }

    private suspend fun invokeAds(id: ProductId): ConditionsInfo {
        val fullSensProduct = adsRepository.getFullAdsProduct(id = id)

        return ConditionsInfo.Ads(info = fullSensProduct)
    }
}
