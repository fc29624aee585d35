/*
 * Loads the client's dashboard, product details, structures and chart histories from DashboardApi,
 * turns each response into a domain model with ResponseConverter, and sends sale and consultation
 * requests. Most reads first build a key and return a model already held in SimpleStore. On a miss
 * they call the API, often inside a CallCacheStorage entry's joinPreviousOrRun under a key built
 * from the arguments, and write the result back to the store. The portfolio chart uses
 * ProductChartValueStore instead of SimpleStore. Indicators and strategy yield charts are fetched
 * on every call.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.date.DatePeriod
import ru.zensabex.core.domain.model.portfolio.ClientDashboard
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_lite.ClientDashboardLite
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2Model
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.product.toQuotation
import ru.zensabex.core.domain.model.structure.PositionStructure
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.getData
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.network.dto.InavStep
import ru.zensabex.lk.data.store.ProductChartValueStore

/**
 * Holds no mutable state of its own. All cached results live in the injected store, callCache and
 * chartValueStore, so whatever those objects keep is what later calls see.
 */
internal class DashboardRepositoryImpl(
    private val converter: ResponseConverter,
    private val store: SimpleStore,
    private val dashboardApi: DashboardApi,
    private val callCache: CallCacheStorage,
    private val chartValueStore: ProductChartValueStore,
) : DashboardRepository {

    override suspend fun getClientDashboardV1(
        currency: Currency,
        period: DatePeriod,
    ): ClientDashboard {
        // The store key is built from the method name, the period and the currency code, so each
        // period and currency pair is cached on its own.
        val key = store.getKey(METHOD_GET_V1, period, currency.code)
        store.getData<ClientDashboard>(key)?.let { return it }

        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        // The join key is a plain string joined from the period and the currency code, separate
        // from the store key above. It only picks the joinPreviousOrRun entry and never reads the
        // store.
        val joinKey = "$period${currency.code}"

        return callCache.dashboardCallCache.joinPreviousOrRun(key = joinKey) {
            val model = converter.convert(
                response = dashboardApi.getClientDashboardV1(currency.code, from, to),
            )
            // The store is written inside the block, so the next call with the same key returns at
            // the cache check before any new request starts.
            store.set(key, value = model)
            model
        }
    }

    /**
     * This method, getRecommendations and getBlockedProducts all read one ClientDashboardV2Model
     * per period. After the first of them loads it, the other two get their parts from the store
     * without another request.
     */
    override suspend fun getClientDashboardV2(period: DatePeriod): ClientDashboardV2 {
        return getInternalDashboardV2(period).dashboard
    }

    override suspend fun getRecommendations(period: DatePeriod): PortfolioRecommendation {
        return getInternalDashboardV2(period).recommendations
    }

    override suspend fun getBlockedProducts(period: DatePeriod): BlockedDashboard? {
        return getInternalDashboardV2(period).blockedProducts
    }

    private suspend fun getInternalDashboardV2(period: DatePeriod): ClientDashboardV2Model {
        val key = store.getKey(METHOD_GET_V2, period)
        store.getData<ClientDashboardV2Model>(key)?.let { return it }

        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        // The V2 endpoint takes no currency, so the period alone is both part of the store key and
        // the whole join key.
        val joinKey = "$period"

        return callCache.dashboardCallCacheV2.joinPreviousOrRun(key = joinKey) {
            val model = converter.convert(
                response = dashboardApi.getClientDashboardV2(from, to),
            )
            store.set(key, value = model)
            model
        }
    }

    override suspend fun getClientDashboardLite(): ClientDashboardLite {
        val key = store.getKey(METHOD_GET_LITE)
        store.getData<ClientDashboardLite>(key)?.let { return it }

        // No join key is passed, so this call is joined under whatever default key
        // joinPreviousOrRun uses. The store key is built from the method name alone, so one Lite
        // dashboard is kept for the client.
        return callCache.dashboardCallCacheLite.joinPreviousOrRun {
            val model = converter.convert(
                response = dashboardApi.getClientDashboardLite(),
            )
            store.set(key, value = model)
            model
        }
    }

    override suspend fun getPortfolioChartByPeriod(
        currency: String,
        period: DatePeriod,
    ): List<ProductMoneyItem> {
        // The history is looked up by currency and period in the chart value store, not in
        // SimpleStore. saveHistory below keeps the two in step.
        chartValueStore.getHistory(currency, period)?.let { return it }

        // The dates are formatted inside the block, so a call that returns at the history check
        // above never formats them.
        return callCache.portfolioChartCallCache.joinPreviousOrRun(key = "$currency$period") {
            val from = period.from.formatServerDate()
            val to = period.to.formatServerDate()

            converter.convertList<ProductMoneyItem>(
                response = dashboardApi.getPortfolioChartByPeriod(
                    currency = currency,
                    fromDate = from,
                    toDate = to,
                ),
            ).also { chartValueStore.saveHistory(currency, period, it) }
        }
    }

    override suspend fun getContractInfo(
        id: Long,
        currency: String?,
        token: String?,
    ): ClientProductInfo.ContractInfo {
        // The key holds the contract id and currency but not the token. A cached ContractInfo is
        // returned whatever token comes with later calls, and a null currency is part of the key
        // as given.
        val key = store.getKey(DASHBOARD_SERVICE_REPO, METHOD_GET_CONTRACT_INFO, ContractId(id), currency)
        store.getData<ClientProductInfo.ContractInfo>(key)?.let { return it }

        // The full store key doubles as the join key, so only calls for the same contract and
        // currency are joined.
        return callCache.dashboardDuInfoCallCache.joinPreviousOrRun(key = key) {
            converter.convert<ClientProductInfo.ContractInfo>(
                dashboardApi.getDashboardContractInfo(id, currency, token)
            ).also { store.set(key, it) }
        }
    }

    override suspend fun getContractIndicators(
        id: Long,
        period: DatePeriod,
        currency: String?,
    ): Indicators {
        // Nothing is cached here: each call formats the period and requests the indicators again.
        return converter.convert(
            dashboardApi.getContractIndicators(id, period.from.formatServerDate(), period.to.formatServerDate(), currency)
        )
    }

    override suspend fun getFundAssetsChart(
        fundId: Long,
        currency: String,
        period: DatePeriod,
    ): ProductMoneyHistory {
        // The key is the method name joined directly with the arguments. For fund 12 it begins
        // "dashboard_service_repogetFundAssetsChart12", followed by the period's text and the
        // currency.
        val key = "${METHOD_GET_FUND_ASSETS_CHART}$fundId$period$currency"
        store.getData<ProductMoneyHistory>(key)?.let { return it }

        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        // safeConvertList is used here where the other chart methods use convertList, and no call
        // cache wraps the request.
        val values = converter.safeConvertList<ProductMoneyItem>(
            dashboardApi.getFundAssetsChart(fundId = fundId, currency = currency, from = from, to = to)
        )
        val model = ProductMoneyHistory(items = values)

        // The model is stored even when its item list is empty, so a period with no data is not
        // requested again while the store keeps it.
        store.set(key, value = model)
        return model
    }

    override suspend fun getFundInfo(
        fundId: Long,
        token: String?,
    ): ClientProductInfo.FundInfo {
        // Only the fund id is in the key. The token is sent with the first request, and later
        // calls with any token get the stored FundInfo.
        val key = "${METHOD_GET_FUND_INFO}$fundId"
        store.getData<ClientProductInfo.FundInfo>(key)?.let { return it }

        return callCache.dashboardFundInfoCallCache.joinPreviousOrRun(key = key) {
            converter.convert<ClientProductInfo.FundInfo>(
                dashboardApi.getFundsDetails(fundId.toString(), token)
            ).also { store.set(key, it) }
        }
    }

    override suspend fun getFundHistoryIndicatorsChart(
        fundId: Long,
        currency: String,
        period: DatePeriod,
        groupNeeded: Boolean,
        groupAmount: Int?,
        withNewRevenue: Boolean,
    ): ProductMoneyHistory? {
        // Every argument goes into the key as text: the Booleans become "true" or "false", and a
        // null groupAmount becomes "null".
        val key = "${METHOD_GET_FUND_HISTORY_INDICATORS_CHART}$fundId$period$currency$groupNeeded$groupAmount$withNewRevenue"
        store.getData<ProductMoneyHistory>(key)?.let { return it }

        // withNewRevenue is not sent to the API. It is only handed to each DTO's convert, yet it
        // still separates cache keys.
        return converter.customConvert(
            response = dashboardApi.getFundHistoryIndicatorsChart(
                fundId = fundId.toString(),
                currency = currency,
                from = period.from.formatServerDate(),
                to = period.to.formatServerDate(),
                groupNeeded = groupNeeded,
                groupAmount = groupAmount,
            ),
            convert = { it.map { dto -> dto.convert(withNewRevenue) } },
        ).takeIf { it.isNotEmpty() }
            ?.let { ProductMoneyHistory(items = it).also { history -> store.set(key, value = history) } }
    }

    override suspend fun getContractHistoryChart(
        contractId: Long,
        currency: String,
        period: DatePeriod,
    ): ProductMoneyHistory {
        val key = "${METHOD_GET_CONTRACT_HISTORY_CHART}$contractId$period$currency"
        store.getData<ProductMoneyHistory>(key)?.let { return it }

        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        val values =  converter.convertList<ProductMoneyItem>(
            dashboardApi.getContractAssetsChart(contractId.toString(), currency, from, to)
        )
        // we save result list to cache even if it's empty
        return ProductMoneyHistory(items = values).also { store.set(key, value = it) }
    }

    override suspend fun getStrategyYieldChart(
        strategyId: Long,
        currency: String,
        period: DatePeriod,
    ): ProductQuotationHistory? {
        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        // The request step follows the period length (see inavStep). The history is neither read
        // from nor written to the store.
        val inavStep = period.inavStep().serverName
        return converter.convertList(
            dashboardApi.getStrategyHistoryChart(strategyId, currency, from, to, inavStep)
        ).toQuotation(Currency(currency))
            .takeIf { it.isNotEmpty() }
            ?.let { ProductQuotationHistory(items = it) }
    }

    override suspend fun getStrategyHistoryChart(
        strategyId: Long,
        currency: String,
        period: DatePeriod,
        contractId: ContractId?,
        groupNeeded: Boolean,
        groupAmount: Int?,
    ): ProductQuotationHistory? {
        // A missing contract id appears in the key as "null", so a call without a contract is
        // cached apart from calls for any contract.
        val key = "${METHOD_GET_STRATEGY_HISTORY_CHART}$strategyId$period$currency${contractId?.value}$groupNeeded$groupAmount"
        store.getData<ProductQuotationHistory>(key)?.let { return it }

        val contractIdLong = contractId?.value
        val from = period.from.formatServerDate()
        val to = period.to.formatServerDate()
        val inavStep = period.inavStep().serverName
        return converter.convertList(
            dashboardApi.getStrategyHistoryChart(
                strategyId = strategyId,
                currency = currency,
                from = from,
                to = to,
                step = inavStep,
                contractId = contractIdLong,
                groupNeeded = groupNeeded,
                groupAmount = groupAmount,
            ),
        ).toQuotation(Currency.PRC)
            .takeIf { it.isNotEmpty() }
            ?.let { ProductQuotationHistory(items = it).also { history -> store.set(key, value = history) } }
    }

    /**
     * daysBetween picks the step. For example, a 1-day period gives Minute, a 7-day period gives
     * Hour and a 30-day period gives Day. Any value below 0 also falls to Day.
     */
    private fun DatePeriod.inavStep() = when (daysBetween) {
        in 0..1 -> InavStep.Minute
        in 2..10 -> InavStep.Hour
        else -> InavStep.Day
    }

    override suspend fun sendSaleMessage(fundId: Long, netAssetValue: Money) {
        // The amount and the currency code are sent as separate fields. convertResult turns the
        // response into a result, and nothing is returned to the caller.
        converter.convertResult(
            response = dashboardApi.sendSaleMessage(
                fundId = fundId,
                amount = netAssetValue.amount,
                currency = netAssetValue.currency.code,
            )
        )
    }

    override suspend fun sendSaleMessage(
        contractId: Long,
        strategyId: Long,
        netAssetValue: Money,
    ) {
        // The contract-and-strategy overload of the sale message, sent in the same way as the fund
        // one above.
        converter.convertResult(
            response = dashboardApi.sendSaleMessage(
                contractId = contractId,
                strategyId = strategyId,
                amount = netAssetValue.amount,
                currency = netAssetValue.currency.code,
            )
        )
    }

    override suspend fun requestSellWarningConsultation(specProductId: SpecProductId): Boolean {
        // Either id may come out null. Both are passed as they are, and the server's Boolean
        // answer is returned.
        val fundId = specProductId.safeFundId?.value
        val contractId = specProductId.safeContractId?.value
        return converter.convert<Boolean>(
            response = dashboardApi.requestSellWarningConsultation(contractId = contractId, fundId = fundId)
        )
    }

    override suspend fun getFundStructure(id: Long): List<PositionStructureAssets> {
        val cacheKey = "$METHOD_GET_FUND_STRUCTURE$id"
        // the cached value is read but the structure is always requested again
        store.getData<List<*>>(cacheKey)?.filterIsInstance<PositionStructureAssets>()
        // Every call requests the structure, sorts it and overwrites the stored list, so the store
        // always holds the last response.
        val response = dashboardApi.getFundStructure(id)
        val models = sortRealtyObjects(converter.convert<List<PositionStructureAssets>>(response))
        store.set(cacheKey, value = models)
        return models
    }

    override suspend fun getDuStructure(id: Long): List<PositionStructureAssets> {
        val cacheKey = METHOD_GET_DU_STRUCTURE + id
        // the cached value is read but the structure is always requested again
        store.getData<List<*>>(cacheKey)?.filterIsInstance<PositionStructureAssets>()
        val response = dashboardApi.getDuStructure(id)
        // Same flow as getFundStructure, but with the trust-management endpoint and its own key.
        val mapped = sortRealtyObjects(converter.convert<List<PositionStructureAssets>>(response))
        store.set(cacheKey, value = mapped)
        return mapped
    }

    private fun sortRealtyObjects(
        assets: List<PositionStructureAssets>,
    ): List<PositionStructureAssets> {
        // Assets without any realty object are returned unchanged, and the order of the assets
        // themselves is kept.
        return assets.map { asset ->
            if (asset.hasRealty()) {
                asset.sortRealtyObjects()
            } else {
                asset
            }
        }
    }

    private fun PositionStructureAssets.hasRealty(): Boolean {
        // True as soon as one position in the asset is a RealtyObject.
        return positions.filterIsInstance<PositionStructure.RealtyObject>().isNotEmpty()
    }

    private fun PositionStructureAssets.sortRealtyObjects(): PositionStructureAssets {
        // The copy keeps only the RealtyObject positions, ordered by objectType. Any other kind of
        // position in that asset is left out of the result.
        val objects = positions
            .filterIsInstance<PositionStructure.RealtyObject>()
            .sortedBy { it.objectType }
        return copy(positions = objects)
    }

    private companion object {
        /**
         * Most keys start with this prefix, so the store keys of this repository's methods stay
         * apart from one another.
         */
        const val DASHBOARD_SERVICE_REPO = "dashboard_service_repo"

        const val METHOD_GET_V1 = "client_dashboard_v1"
        const val METHOD_GET_V2 = "client_dashboard_v2"
        const val METHOD_GET_LITE = "client_dashboard_lite"
        const val METHOD_GET_CONTRACT_INFO = "contract_info"
        const val METHOD_GET_FUND_INFO = DASHBOARD_SERVICE_REPO + "getFundInfo"
        /**
         * The two structure keys use a different prefix from the other methods here. Their stored
         * lists live under those keys in the shared store.
         */
        const val METHOD_GET_FUND_STRUCTURE = "FundsPositionRepositoryImpl" + "getFundStructure"
        const val METHOD_GET_DU_STRUCTURE = "FundsPositionRepositoryImpl" + "getDuStructure"
        const val METHOD_GET_FUND_ASSETS_CHART = DASHBOARD_SERVICE_REPO + "getFundAssetsChart"
        const val METHOD_GET_CONTRACT_HISTORY_CHART = DASHBOARD_SERVICE_REPO + "getContractHistoryChart"
        const val METHOD_GET_STRATEGY_HISTORY_CHART = DASHBOARD_SERVICE_REPO + "getStrategyHistoryChart"
        const val METHOD_GET_FUND_HISTORY_INDICATORS_CHART = DASHBOARD_SERVICE_REPO + "getFundHistoryIndicatorsChart"
    }
}

private const val PREFIX: String = "dashboard_service_repo"
