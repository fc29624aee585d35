/*
 * Decides which step the sell flow should take for a product and returns it as a
 * ProductConditionsResult. invoke checks the investor's document status first and only then
 * branches on the kind of product id. A fund is judged by its pending operations and its
 * withdrawable balance. A contract is judged by its sale options, its remaining tax-free term when
 * strategy.type.isIis is set, and its pending operations alongside the client cash flow.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.fund.FundAccount
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.utils.orZero
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientCashFlowInteractor
import ru.zensabex.lk.domain.model.OperationType
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.sell_product.domain.repository.SaleRepository

class SellProductConditionsInteractor(
    private val saleRepository: SaleRepository,
    private val investorRepository: InvestorRepository,
    private val clientContractsRepository: ClientContractsRepository,
    private val getClientCashFlowInteractor: GetClientCashFlowInteractor,
    private val dashboardRepository: DashboardRepository,
) {

    suspend operator fun invoke(specProductId: SpecProductId): ProductConditionsResult {
        val status = investorRepository.getInvestorDocumentsStatus()

        // The passport check comes first, so no fund or contract data is requested when the
        // passport is invalid.
        return if (!status.hasValidPassport) {
            ProductConditionsResult.ShowIllegalPassport(status.message)
        } else {
            when (specProductId) {
                is SpecProductId.Fund -> {
                    invokeForFund(specProductId.fundId)
                }

                is SpecProductId.Contract -> {
                    checkSaleConditionsForContract(specProductId.contractId)
                }

                else -> {
                    // Any other kind of product id is treated as unavailable.
                    ProductConditionsResult.Unavailable
                }
            }
        }
    }

    private suspend fun invokeForFund(fundId: FundId): ProductConditionsResult {
        val fundInfo = dashboardRepository.getFundInfo(fundId = fundId.value)
        // Input and output pending counts are added, so 0 inputs and 1 output still counts as
        // pending.
        val hasPending = fundInfo.inputsPendingSize + fundInfo.outputsPendingSize > 0

        // isAvailable drops accounts whose balance is null or not above zero, so the sum is 0.0
        // when no account remains.
        val totalAvailableBalanceForWithDrawl = fundInfo.accounts
            .filter(predicate = ::isAvailable)
            .sumOf { it.availableBalanceForWithDrawl.orZero() }

        return saleFund(
            hasPending,
            totalAvailableBalanceForWithDrawl
        )
    }

    private fun saleFund(
        hasPending: Boolean,
        totalAvailableBalanceForWithDrawl: Double
    ): ProductConditionsResult {
        // Both conditions must hold. With one pending operation and a total of 0.0 the result is
        // ShowAntimotivation, but with a total of 500.0 it routes to the sale. Without pending
        // operations it always routes to the sale.
        return if (hasPending && totalAvailableBalanceForWithDrawl <= 0) {
            ProductConditionsResult.ShowAntimotivation(OperationType.SALE)
        } else {
            ProductConditionsResult.RouteToSaleFund
        }
    }

    private suspend fun checkSaleConditionsForContract(contractId: ContractId): ProductConditionsResult {
        val contractInfo = dashboardRepository.getContractInfo(id = contractId.value)
        val isIIS = contractInfo.strategy.type.isIis
        // Contracts that are not IIS skip the deduction request and use 0, and a null day count
        // from the deduction also becomes 0.
        val daysToMaturityWithoutTax = if (!isIIS) 0 else {
            clientContractsRepository.getDeduction(contractId = contractId).daysToMaturityWithoutTax
        } ?: 0
        // A failed request means the sale options are unavailable
        val options = runCatching {
            saleRepository.getContractSaleOptions(contractId = contractId.value)
        }.getOrNull()
        // The cash flow is requested even when the options are null. A null cash flow skips both
        // cash-flow sheets.
        val cashFlow = getClientCashFlowInteractor(specProductId = contractInfo.specProductId)

        // The branch order sets precedence. Missing options come first, then the full-withdrawal
        // error, then a positive IIS term, then pending inputs, then a pending full output. Only
        // when none apply does the flow route to the contract sale with the options.
        return if (options == null) ProductConditionsResult.Unavailable
        else if (!options.fullWithdrawalAvailable) ProductConditionsResult.ErrorMessage(
            options.fullWithdrawalErrorDescription
        ) else if (isIIS && daysToMaturityWithoutTax > 0) ProductConditionsResult.ShowIIsTermBottomSheet(
            daysToMaturityWithoutTax
        ) else if (cashFlow != null && contractInfo.inputsPendingSize > 0) ProductConditionsResult.ShowCashFlowBottomSheet(
            cashFlowInfo = cashFlow
        ) else if (cashFlow != null && contractInfo.outputsPendings.hasFullOutput) ProductConditionsResult.ShowCashFlowBottomSheet(
            cashFlowInfo = cashFlow
        ) else ProductConditionsResult.RouteToSaleContract(
            options = options
        )
    }

    /**
     * Returns true only for a non-null balance greater than zero.
     */
    private fun isAvailable(account: FundAccount): Boolean {
        return account.availableBalanceForWithDrawl?.let { it > 0 } == true
    }
}
