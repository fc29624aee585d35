package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository

class GetProductInfoInteractor(
        private val dashboardRepository: DashboardRepository
) {

    suspend operator fun invoke(
            specProductId: SpecProductId,
            token: String? = null
    ): ClientProductInfo {
        // Exhaustive over the sealed id, so a new subtype needs a branch here. Contracts receive
        // the token as their comment argument.
        return when (specProductId) {
            is SpecProductId.Fund -> dashboardRepository.getFundInfo(
                    specProductId.fundId, token
            )
            is SpecProductId.Contract -> dashboardRepository.getContractInfo(
                    specProductId.contractId, comment = token
            )
        }
    }
}
