/*
 * Gathers what a sell warning needs for a product that is not a fund, pairing the repository's
 * warning parameters with the manager's info. Both repositories default to Koin lookups. Fund spec
 * ids return null at once, and so does a missing parameters result, before the manager is
 * requested. Parameters are looked up by fundId when present, otherwise by the contract and
 * strategy ids.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.lk.domain.model.SellWarningParams
import ru.zensabex.lk.domain.repository.SellWarningRepository
import ru.zensabex.manager.domain.repository.ManagerRepository

class SellWarningParamsInteractor(
    private val sellWarningRepository: SellWarningRepository = get(SellWarningRepository::class.java),
    private val managerRepository: ManagerRepository = get(ManagerRepository::class.java),
) {

    suspend operator fun invoke(
        shortProduct: ShortClientProduct,
    ): Pair<SellWarningParams, InvestManager>? {

        if (shortProduct.specProductId.isFund) return null

        val params = getSellWarningParams(
            shortProduct = shortProduct
        ) ?: return null

        // The manager info is requested only once the parameters have been found.
        val managerInfo = managerRepository.getManagerInfo()

        return params to managerInfo

    }

    private suspend fun getSellWarningParams(
        shortProduct: ShortClientProduct
    ): SellWarningParams? {
        val contractId = shortProduct.specProductId.safeContractId
        val strategyId = shortProduct.productId.strategyId

        val fundId = shortProduct.productId.fundId
        // A fundId from productId takes precedence, even if the contract and strategy ids are also
        // present.
        if (fundId != null) {

            return sellWarningRepository.getSellWarningParams(fundId = fundId)

        } else if (contractId != null && strategyId != null) {

            return sellWarningRepository.getSellWarningParams(
                contractId = contractId.value,
                strategyId = strategyId.value
            )

        } else {
            // Throws IllegalStateException when there is neither a fundId nor both a contract id
            // and a strategy id. The exception propagates out of invoke.
            error("Unknown situation, shortProduct = $shortProduct")
        }
    }
}
