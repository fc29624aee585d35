/*
 * Serializable bundle of the user's reporting dates, report and portfolio currencies, portfolio
 * period filter and several display flags such as chart visibility.
 */
package ru.zensabex.core.domain.model.dates

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.PeriodFilter
import ru.zensabex.core.domain.payment.Currency

data class SpecialConfig(
    val userPeriod: UserPeriod,
    val reportCurrency: Currency,
    val currencyPortfolio: Currency,
    val showChart: Boolean,
    val showClosedProducts: Boolean,
    val periodPortfolio: PeriodFilter,
    val chartDefaultTabDynamic: Boolean,
    val availabilityOfReports: Boolean,
    val showDfa: Boolean
): Serializable
