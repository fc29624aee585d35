/*
 * Holds fund indicators as raw doubles that share one currency, and exposes them as Money values
 * built once at construction.
 */
package ru.zensabex.lk.position.domain.model.fund_positions

import java.io.Serializable

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

data class PositionsIndicators(
    val currency: Currency,
    private val netAssetValue: Double,
    private val purchaseAmount: Double,
    private val gain: Double,
    val yieldValue: Double,
    val currentAmount: Double?
) : Serializable {
    val netAssetMoney: Money = Money(netAssetValue, currency)
    val purchaseMoney: Money = Money(purchaseAmount, currency)
    val gainMoney: Money = Money(gain, currency)
    /**
     * This is null when currentAmount is null; otherwise the amount is wrapped in the shared
     * currency.
     */
    val currentMoney: Money? = currentAmount?.let { Money(it, currency) }
}
