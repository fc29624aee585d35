/*
 * Groups a client's fund products with the period and totals they cover.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

data class PortfolioFunds(
    val funds: List<ClientProduct.Fund>,
    val period: DatePeriod,
    val totals: Totals,
): Serializable
