/*
 * Fetches detailed product info from the dashboard repository and picks the fund call or the
 * contract call by the subtype of the product id.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository

class GetProductInfoInteractor(
        private val dashboardRepository: DashboardRepository
) {

    /**
     * token defaults to null and is passed on unchanged to either call; each wrapped id is
     * unwrapped to its value before the request.
     */
    suspend operator fun invoke(
            specProductId: SpecProductId,
            token: String? = null
    ): ClientProductInfo {
        // Exhaustive over the sealed id, so a new subtype needs a branch here.
        return when (specProductId) {
            is SpecProductId.Fund -> dashboardRepository.getFundInfo(
                    specProductId.fundId.value, token
            )
            is SpecProductId.Contract -> dashboardRepository.getContractInfo(
                    specProductId.contractId.value, token = token
            )
        }
    }
}
