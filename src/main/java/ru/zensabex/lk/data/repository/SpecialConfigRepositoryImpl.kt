/*
 * Keeps the user's special config (chart and portfolio display settings, user period) in a
 * persistent store and loads it from the dashboard API only when nothing is stored. Each change
 * method first reads the current config through getSpecialConfig, builds a modified copy, writes
 * that copy to the store and then sends the change to the server. Reads made after a change
 * therefore see the local copy without another dashboard request.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.DashboardApi
import ru.zensabex.lk.data.store.StoreFactory

class SpecialConfigRepositoryImpl(
    private val api: Api,
    private val converter: ResponseConverter,
    private val dashboardApi: DashboardApi,
    private val callCacheStorage: CallCacheStorage,
    store: SimpleStore = StoreFactory.simpleStore
) : SpecialConfigRepository {

    /**
     * Backed by the injected SimpleStore under a fixed key; a stored value that is not a
     * SpecialConfig reads as null and forces a remote load.
     */
    private var storedSpecialConfig: SpecialConfig? by StoreReadWriteProperty(
        store = store,
        key = "SpecialConfigRepository_specialConfig",
        lifetimeSeconds = -1L,
        getValueCallback = { get("SpecialConfigRepository_specialConfig") as? SpecialConfig }
    )

    /**
     * A stored config wins; the network is used only when the store holds null.
     */
    override suspend fun getSpecialConfig(): SpecialConfig {
        storedSpecialConfig?.let {
            return it
        }
        return getRemoteSpecialConfig()
    }

    override suspend fun getUserPeriod(): UserPeriod = getSpecialConfig().userPeriod

    private suspend fun getRemoteSpecialConfig(): SpecialConfig {
        // The fetch and the store write both run inside
        // callCacheStorage.specialConfig.joinPreviousOrRun, so a successful fetch also fills the
        // store for later reads.
        return callCacheStorage.specialConfig.joinPreviousOrRun {
            val response = dashboardApi.getDashboardSpecialConfig()
            converter.convert<SpecialConfig>(response).also {
                storedSpecialConfig = it
            }
        }
    }

    override suspend fun changeInvestorSettings(
        currencyPortfolio: String?,
        showChart: Boolean?,
        showClosedProducts: Boolean?,
        showCfa: Boolean?
    ): SpecialConfig {
        // A null argument keeps the current value. For example, showChart = null with a stored
        // true leaves showChart true in the returned copy.
        val specialConfig = getSpecialConfig()

        val showChartValue: Boolean = showChart ?: specialConfig.showChart
        val showClosedProductsValue: Boolean =
            showClosedProducts ?: specialConfig.showClosedProducts

        return specialConfig.copy(
            currencyPortfolio = currencyPortfolio?.let(::Currency) ?: specialConfig.currencyPortfolio,
            showChart = showChartValue,
            showClosedProducts = showClosedProductsValue,
            showDfa = showCfa ?: specialConfig.showDfa
        ).also { config ->
            storedSpecialConfig = config

            // The request receives the raw nullable arguments rather than the merged values.
            // Report currency and chartDefaultTabDynamic come from the config because this call
            // always sends them.
            val response = api.changeInvestorSettings(
                currencyPortfolio = currencyPortfolio,
                showChart = showChart,
                showClosedProducts = showClosedProducts,
                reportCurrency = config.reportCurrency.code,
                showDfa = showCfa,
                chartDefaultTabDynamic = config.chartDefaultTabDynamic
            )
            converter.convertResult(response)
        }
    }

    override suspend fun changeProductChartTab(chartDefaultTabYourMoney: Boolean) {
        val specialConfig = getSpecialConfig()
        // An unchanged tab skips both the store write and the request. For example, a stored true
        // with the argument true returns at once.
        if (chartDefaultTabYourMoney == specialConfig.chartDefaultTabDynamic) {
            return
        }

        specialConfig.copy(
            chartDefaultTabDynamic = chartDefaultTabYourMoney
        ).also { config ->
            storedSpecialConfig = config

            val response = api.changeInvestorSettings(
                chartDefaultTabDynamic = config.chartDefaultTabDynamic
            )
            converter.convertResult(response)
        }
    }

    override suspend fun changeInvestorSettings(periodPortfolio: PeriodFilter): SpecialConfig {
        val specialConfig = getSpecialConfig()

        return specialConfig.copy(
            periodPortfolio = periodPortfolio
        ).also { config ->
            storedSpecialConfig = config
            // An Interval sends only its id with null dates. A CustomPeriod sends formatted
            // from/to dates with a null id.
            when (periodPortfolio) {
                is PeriodFilter.Interval -> {
                    val response = api.changeInvestorSettings(
                        periodId = periodPortfolio.id,
                        periodFrom = null,
                        periodTo = null
                    )
                    converter.convertResult(response)
                }

                is PeriodFilter.CustomPeriod -> {
                    // Both bounds go through formatServerDate before they are sent.
                    val from = periodPortfolio.period.from.formatServerDate()
                    val to = periodPortfolio.period.to.formatServerDate()
                    val response = api.changeInvestorSettings(periodId = null, periodFrom = from, periodTo = to)
                    converter.convertResult(response)
                }
            }
        }
    }
}
