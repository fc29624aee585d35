/*
 * Fetches deduction data for one contract, or for all contracts when contractId is null, and
 * returns a filtered copy.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.lk.domain.model.deduction.Deduction
import ru.zensabex.lk.domain.repository.ClientContractsRepository

/**
 * Получить данные для вычета по номеру контракта или по всем
 */
class GetDeductionInfoInteractor(
    private val clientContractsRepository: ClientContractsRepository,
) {
    suspend operator fun invoke(contractId: ContractId? = null): Deduction {
        return with(clientContractsRepository.getDeduction(contractId)) {
            // Keeps only years offering at least one deduction type and requests whose visibility
            // flag is true; copy leaves every other field unchanged.
            copy(
                deductionYears = deductionYears.filter { it.allowedDeductionTypes.isNotEmpty() },
                deductionRequests = deductionRequests.filter { it.visibility },
            )
        }
    }
}
