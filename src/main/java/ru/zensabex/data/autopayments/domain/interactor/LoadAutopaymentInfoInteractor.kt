/*
 * Builds one AutopaymentLoadInfo for a single fund or contract by fetching its details from the
 * dashboard repository. The when in invoke picks the repository call from the id's subtype, and
 * overload resolution on the returned info type picks the matching toProductInfo mapper. Both
 * mappers fix weight at 0.0.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.data.autopayments.domain.model.AutopaymentLoadInfo

internal class LoadAutopaymentInfoInteractor(
    private val dashboardRepository: DashboardRepository,
) {

    suspend operator fun invoke(id: SpecProductId): AutopaymentLoadInfo {
        return when (id) {
            is SpecProductId.Fund -> toProductInfo(dashboardRepository.getFundInfo(id.fundId.value))
            is SpecProductId.Contract -> toProductInfo(dashboardRepository.getContractInfo(id.contractId.value))
        }

    }

    /**
     * Only the RUB entry of replenishMinAmounts is used. If there is none, error() throws
     * IllegalStateException and the whole load fails. A fund has no contract number, so that field
     * is null.
     */
    private fun toProductInfo(fundInfo: ClientProductInfo.FundInfo): AutopaymentLoadInfo {
        return AutopaymentLoadInfo(
            shortProduct = fundInfo.fund.shortProduct,
            totalAmount = fundInfo.indicators.netAssetValue,
            replenishMinAmount = fundInfo.fund.replenishMinAmounts.find { it.currency == Currency.RUB } ?: error(
                "Не найдены replenishMinAmounts для фонда с id:=${fundInfo.fund.id}"
            ),
            contractNumber = null,
            weight = 0.0,
        )
    }

    /**
     * This uses the same RUB lookup and the same failure as the fund mapper. Here the minimum
     * comes from the contract's strategy, and the contract number is filled in.
     */
    private fun toProductInfo(contractInfo: ClientProductInfo.ContractInfo): AutopaymentLoadInfo {
        return AutopaymentLoadInfo(
            shortProduct = contractInfo.shortProduct,
            totalAmount = contractInfo.indicators.netAssetValue,
            replenishMinAmount = contractInfo.strategy.replenishMinAmounts.find { it.currency == Currency.RUB } ?: error(
                "Не найдены replenishMinAmounts для контракта с id:=${contractInfo.id}"
            ),
            contractNumber = contractInfo.contractNumber,
            weight = 0.0,
        )
    }
}
