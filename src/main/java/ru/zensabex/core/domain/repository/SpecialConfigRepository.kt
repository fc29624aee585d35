/*
 * Declares suspend operations on SpecialConfig. One changeInvestorSettings overload takes optional
 * portfolio fields and the other takes a PeriodFilter, and both return a SpecialConfig. It also
 * declares a chart-tab update and reads of UserPeriod and SpecialConfig.
 */
package ru.zensabex.core.domain.repository

import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.dates.UserPeriod
import ru.zensabex.core.domain.model.portfolio.PeriodFilter

interface SpecialConfigRepository {
    suspend fun changeInvestorSettings(
        currencyPortfolio: String? = null,
        showChart: Boolean? = null,
        showClosedProducts: Boolean? = null,
        showCfa: Boolean? = null
    ): SpecialConfig

    suspend fun changeInvestorSettings(periodPortfolio: PeriodFilter): SpecialConfig

    suspend fun changeProductChartTab(chartDefaultTabYourMoney: Boolean)

    suspend fun getUserPeriod(): UserPeriod
    suspend fun getSpecialConfig(): SpecialConfig
}
