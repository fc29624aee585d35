/*
 * Builds the chart data for a product details screen, with one branch for funds and one for
 * contracts. Each branch first loads the product info to read its chart visibility flags. It then
 * fetches the money chart and the product history chart, but only when the flag is set and the
 * matching period is non-null; otherwise that part stays null. The fund branch also asks the
 * new-revenue interactor before requesting its history. Finally a special config decides which
 * chart tab starts selected.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository

class GetProductDetailsInfoInteractor(
        private val dashboardRepository: DashboardRepository,
        private val specialConfigRepository: SpecialConfigRepository,
        private val getFundNewRevenueInteractor: GetFundNewRevenueInteractor
) {
    suspend operator fun invoke(
            specProductId: SpecProductId,
            currency: String,
            yourMoneyPeriod: DatePeriod?,
            productPeriod: DatePeriod?
    ): ProductDetailsInfo {
        // yourMoneyPeriod drives the money chart and productPeriod drives the history chart, and a
        // null period skips that chart.
        return when (specProductId) {
            is SpecProductId.Fund -> invokeFund(
                    fundWithAlphaId = specProductId,
                    currencyCode = currency,
                    yourMoneyPeriod = yourMoneyPeriod,
                    productHistoryPeriod = productPeriod
            )
            is SpecProductId.Contract -> invokeContract(
                    contractWithAlphaId = specProductId,
                    currencyCode = currency,
                    yourMoneyPeriod = yourMoneyPeriod,
                    productHistoryPeriod = productPeriod
            )
        }
    }

    private suspend fun invokeFund(
            fundWithAlphaId: SpecProductId.Fund,
            currencyCode: String,
            yourMoneyPeriod: DatePeriod?,
            productHistoryPeriod: DatePeriod?
    ): ProductDetailsInfo {
        val fundId = fundWithAlphaId.fundId
        // загружается ClientProductInfo только для вытаскивания оттуда
        // полей
        // - showMoneyChart
        // - showFundChart
        val fundInfo = dashboardRepository.getFundInfo(fundId.value)
        // A set flag and a non-null period are both required; if either fails, moneyHistory stays
        // null, and this later affects which tab is selected.
        val fundAssets = if (fundInfo.showMoneyChart && yourMoneyPeriod != null) {
            dashboardRepository.getFundAssetsChart(fundId.value, currencyCode, yourMoneyPeriod)
        } else {
            null
        }
        // Called even when the fund chart is hidden, and its result is used only as withNewRevenue
        // in the history request.
        val isNewRevenue = getFundNewRevenueInteractor.invoke(fundId.value, true)
        val fundHistoryIndicators = if (fundInfo.showFundChart && productHistoryPeriod != null) {
            // For example, a period from the 10th back to the 5th, or from the 5th to the 5th,
            // becomes a single day at the end date, while an ordered period passes through
            // unchanged.
            val fundPeriod = productHistoryPeriod.shiftPeriodToFund()
            dashboardRepository.getFundHistoryIndicatorsChart(
                    fundId.value,
                    currencyCode,
                    fundPeriod,
                    withNewRevenue = isNewRevenue
            )
        } else {
            null
        }
        val chartBtnIsYourMoneySelected = getChartBtnIsYourMoneyState(
                fundHistoryIndicators,
                fundAssets
        )

        // Funds fill quotationFundHistory and leave quotationDuHistory null. Contracts do the
        // reverse.
        return ProductDetailsInfo(
                moneyHistory = fundAssets,
                quotationFundHistory = fundHistoryIndicators,
                quotationDuHistory = null,
                chartBtnIsYourMoney = chartBtnIsYourMoneySelected
        )
    }

    private suspend fun invokeContract(
            contractWithAlphaId: SpecProductId.Contract,
            currencyCode: String,
            yourMoneyPeriod: DatePeriod?,
            productHistoryPeriod: DatePeriod?
    ): ProductDetailsInfo {
        val contractId = contractWithAlphaId.contractId
        // загружается ClientProductInfo только для вытаскивания оттуда
        // полей
        // - showMoneyChart
        // - showStrategyChart
        // - strategy
        val contractInfo = dashboardRepository.getContractInfo(contractId.value)
        // Same gating as the fund branch: the money chart needs both the showMoneyChart flag and a
        // non-null period.
        val contractHistory = if (contractInfo.showMoneyChart && yourMoneyPeriod != null) {
            dashboardRepository.getContractHistoryChart(
                    contractId.value,
                    currencyCode,
                    yourMoneyPeriod
            )
        } else {
            null
        }
        val strategyHistory = if (contractInfo.showStrategyChart && productHistoryPeriod != null) {
            // The strategy chart is looked up by the contract's strategy id, and the contract id,
            // rebuilt from its raw value, is passed alongside it.
            dashboardRepository.getStrategyHistoryChart(
                    contractInfo.strategy.id.value,
                    currencyCode,
                    productHistoryPeriod,
                    ContractId(contractWithAlphaId.contractId.value)
            )
        } else {
            null
        }
        val chartBtnIsYourMoneySelected = getChartBtnIsYourMoneyState(
                strategyHistory,
                contractHistory
        )

        return ProductDetailsInfo(
                moneyHistory = contractHistory,
                quotationFundHistory = null,
                quotationDuHistory = strategyHistory,
                chartBtnIsYourMoney = chartBtnIsYourMoneySelected
        )
    }

    /**
     * The special config is fetched on each call. With chartDefaultTabDynamic on, the money tab is
     * selected only when no product history was loaded; with it off, it is selected whenever money
     * history exists. For example, if both charts are loaded, this gives false in dynamic mode and
     * true otherwise.
     */
    private suspend fun getChartBtnIsYourMoneyState(
            productHistory: Any?,
            moneyHistory: ProductMoneyHistory?
    ): Boolean {
        val specialConfig = specialConfigRepository.getSpecialConfig()
        return if (specialConfig.chartDefaultTabDynamic) {
            productHistory == null
        } else {
            moneyHistory != null
        }
    }

    // если начало периода не раньше его конца, начало переносится на конец
    private fun DatePeriod.shiftPeriodToFund(): DatePeriod {
        return if (!from.isBefore(to)) copy(from = to) else this
    }
}
