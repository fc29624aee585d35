/*
 * Serializable bundle of a contract list together with a date period and totals.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

import ru.zensabex.core.domain.model.date.DatePeriod

data class PortfolioContracts(
    val contracts: List<ClientProduct.Contract>,
    val period: DatePeriod,
    val totals: Totals
) : Serializable
