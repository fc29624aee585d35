/*
 * Builds a fund contract's assets view by reading the filter's valid period, the contract's
 * dashboard info and its asset positions up to that period's end, then packing them into a
 * ShowClass.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository

/**
 * Интерактор для активов в контракте фонда
 */
class GetAssetsInteractor(
    private val filterRepository: FilterRepository,
    private val clientContractPositionsRepository: ClientContractPositionsRepository,
    private val dashboardRepository: DashboardRepository,
) {
    suspend operator fun invoke(contractId: Long): ShowClass {
        val from = filterRepository.getFilter().validPeriod
        // The cast throws ClassCastException if the dashboard returns another ClientProductInfo
        // subtype for this id.
        val contractInfo = dashboardRepository.getContractInfo(contractId) as ClientProductInfo.ContractInfo

        return clientContractPositionsRepository.getContractPositionsAsset(contractId, from.to)
            .let {
                // The period end used for the positions query is passed on with them.
                ShowClass(it.groups, it.blocked, contractInfo.shortProduct, from.to)
            }
    }
}
