/*
 * Loads the full info for either a fund or a contract, chosen by the subtype of the product id,
 * and returns only its short product summary.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository

class GetShortProductInteractor(private val dashboardRepository: DashboardRepository) {
    suspend operator fun invoke(specProductId: SpecProductId): ShortClientProduct {
        return when (specProductId) {
            is SpecProductId.Fund -> dashboardRepository.getFundInfo(specProductId.fundId.value).shortProduct
            is SpecProductId.Contract -> dashboardRepository.getContractInfo(specProductId.contractId.value).shortProduct
        }
    }
}
