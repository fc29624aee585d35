/*
 * Sends a sale message for a client product through the dashboard repository, passing the
 * product's net asset value in rubles. Contract products send their contract and strategy ids,
 * fund products send their fund id, and any other subtype sends nothing.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.DashboardRepository

class SendSaleMessageInteractor(
    private val dashboardRepository: DashboardRepository,
) {

    suspend operator fun invoke(
        clientProductInfo: ClientProductInfo,
    ) {
        val shortInfo = clientProductInfo.shortProduct
        // The ruble value is computed once, before the type checks, so both branches send the same
        // figure.
        val netAssetValue = clientProductInfo.getNetAssetValue(currency = Currency.RUB)

        // The two checks are independent, so at most one branch can match a given subtype.
        if (clientProductInfo is ClientProductInfo.ContractInfo) {
            dashboardRepository.sendSaleMessage(
                contractId = shortInfo.specProductId.requireContractId.value,
                strategyId = shortInfo.productId.requireStrategyId.value,
                netAssetValue = netAssetValue,
            )
        }

        if (clientProductInfo is ClientProductInfo.FundInfo) {
            dashboardRepository.sendSaleMessage(
                fundId = shortInfo.productId.requireFundId.value,
                netAssetValue = netAssetValue,
            )
        }
    }
}
