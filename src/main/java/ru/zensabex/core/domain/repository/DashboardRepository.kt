/*
 * Declares suspend reads for the client's portfolio dashboard in several versions. It also covers
 * contract, fund and strategy charts, indicators and structure, and sends sale messages. Many
 * reads take a DatePeriod. Chart methods take the currency as a String, while getClientDashboardV1
 * takes a Currency value. Some results are nullable, namely the blocked dashboard, the fund
 * indicator chart and both strategy charts, so callers must handle null there.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

interface DashboardRepository {

    /**
     * This dashboard result is nullable, unlike the other dashboard reads, so callers must check
     * it before use.
     */
    suspend fun getBlockedProducts(period: DatePeriod): BlockedDashboard?

    suspend fun getClientDashboardLite(): ClientDashboardLite

    /**
     * This is the only dashboard variant that takes a Currency value; V2 takes only the period.
     */
    suspend fun getClientDashboardV1(currency: Currency, period: DatePeriod): ClientDashboard

    suspend fun getClientDashboardV2(period: DatePeriod): ClientDashboardV2

    /**
     * currency is a raw String here rather than a Currency, so callers convert before calling.
     */
    suspend fun getContractHistoryChart(
        contractId: Long,
        currency: String,
        period: DatePeriod
    ): ProductMoneyHistory

    /**
     * currency is optional and defaults to null, so callers may leave it out.
     */
    suspend fun getContractIndicators(id: Long, period: DatePeriod, currency: String? = null): Indicators

    /**
     * currency and token both default to null; getFundInfo takes the same optional token.
     */
    suspend fun getContractInfo(
        id: Long,
        currency: String? = null,
        token: String? = null
    ): ClientProductInfo.ContractInfo

    /**
     * Returns asset positions for a Long id; getFundStructure has the same shape for funds.
     */
    suspend fun getDuStructure(id: Long): List<PositionStructureAssets>

    suspend fun getFundAssetsChart(
        fundId: Long,
        currency: String,
        period: DatePeriod
    ): ProductMoneyHistory

    /**
     * Grouping is off by default: groupNeeded is false and groupAmount is null. withNewRevenue
     * also defaults to false, and the result is nullable.
     */
    suspend fun getFundHistoryIndicatorsChart(
        fundId: Long,
        currency: String,
        period: DatePeriod,
        groupNeeded: Boolean = false,
        groupAmount: Int? = null,
        withNewRevenue: Boolean = false
    ): ProductMoneyHistory?

    suspend fun getFundInfo(fundId: Long, token: String? = null): ClientProductInfo.FundInfo

    suspend fun getFundStructure(id: Long): List<PositionStructureAssets>

    /**
     * Returns plain ProductMoneyItem points for the whole portfolio, not a ProductMoneyHistory.
     */
    suspend fun getPortfolioChartByPeriod(
        currency: String,
        period: DatePeriod
    ): List<ProductMoneyItem>

    suspend fun getRecommendations(period: DatePeriod): PortfolioRecommendation

    /**
     * contractId defaults to null, and the grouping defaults match getFundHistoryIndicatorsChart.
     * The result is nullable.
     */
    suspend fun getStrategyHistoryChart(
        strategyId: Long,
        currency: String,
        period: DatePeriod,
        contractId: ContractId?  = null,
        groupNeeded: Boolean = false,
        groupAmount: Int? = null
    ): ProductQuotationHistory?

    suspend fun getStrategyYieldChart(
        strategyId: Long,
        currency: String,
        period: DatePeriod
    ): ProductQuotationHistory?

    suspend fun requestSellWarningConsultation(specProductId: SpecProductId): Boolean

    /**
     * There are two overloads. This one names the sale by contract and strategy ids, and the one
     * below by fund id alone; both carry the net asset value as Money.
     */
    suspend fun sendSaleMessage(
        contractId: Long,
        strategyId: Long,
        netAssetValue: Money
    )

    suspend fun sendSaleMessage(fundId: Long, netAssetValue: Money)
}
