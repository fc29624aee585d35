/*
 * Builds the about-block data for a client product by dispatching on the SpecProductId subtype.
 * Funds pair dashboard fund info with interval block data, and contracts pair contract info with
 * null. The when has no else branch, so it must cover every SpecProductId subtype.
 */
package ru.zensabex.lk.domain.interactor.client_product_v3

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.interactor.showcase.GetClientIntervalBlockInteractor

class GetClientProductAboutInteractorV3(
    private val dashboardRepository: DashboardRepository,
    private val getClientIntervalBlockInteractor: GetClientIntervalBlockInteractor,
) {

    suspend operator fun invoke(specProductId: SpecProductId): AboutInfoV3 {
        return when (specProductId) {
            is SpecProductId.Fund -> invokeFund(id = specProductId)
            is SpecProductId.Contract -> invokeContract(id = specProductId)
        }
    }

    private suspend fun invokeFund(id: SpecProductId.Fund): AboutInfoV3 {
        val fundAboutInfo = dashboardRepository.getFundInfo(fundId = id.fundId.value)
        // Runs after the fund info request completes, and receives the same Fund id rather than a
        // raw value.
        val intervalData = getClientIntervalBlockInteractor.invoke(id = id)

        return AboutInfoV3(fundAboutInfo, intervalData)

    }

    private suspend fun invokeContract(id: SpecProductId.Contract): AboutInfoV3 {
        val aboutInfo = dashboardRepository.getContractInfo(id = id.contractId.value)

        // Contracts have no interval block, so the second field is null.
        return AboutInfoV3(aboutInfo, null)
    }
}
