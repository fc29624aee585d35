/*
 * Serializable fund holdings summary: accounts, pending inputs, and at most one revenue operation
 * per currency.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class FundPositions(
    val accounts: List<FundPositionsAccount>,
    val totalInputsPending: Money?,
    val revenueOperation: Map<Currency, RevenueOperation>
) : Serializable
