/*
 * Serializable dashboard total: indicators and one currency code, plus a list of per-currency
 * totals.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardTotalOpenDto(
    val indicators: DashboardIndicatorOpenDto,
    val currency: String,
    val currencyGroups: List<DashboardCurrencyTotalOpenDto>,
)
