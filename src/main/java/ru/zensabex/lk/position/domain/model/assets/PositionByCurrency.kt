/*
 * Carries one currency's purchase and current amounts and prices, gain and a non-null yield for a
 * position; each money field may be null.
 */
package ru.zensabex.lk.position.domain.model.assets

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PositionByCurrency(
    val currency: Currency,
    val purchaseAmount: Money?,
    val purchasePrice: Money?,
    val currentAmount: Money?,
    val currentPrice: Money?,
    val gainMoney: Money?,
    val yieldValue: Double
) : Serializable
