/*
 * Holds a fund account's balances and asset value, computing derived balance figures once at
 * construction.
 */
package ru.zensabex.core.domain.model.fund

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.payment.Money

data class FundAccount(
    val id: String?,
    val fundId: FundId,
    val number: String,
    val startDate: LocalDate?,
    val balance: Double,
    val availableBalanceForWithDrawl: Double?,
    val netAssetValue: Money
) : Serializable {
    /**
     * Uses balance when the withdrawable amount is null, so null with balance 500.0 gives 500.0.
     */
    val availableOrBalance: Double = availableBalanceForWithDrawl ?: balance
    val moneyBalance: Money = Money(balance)
    val availableOrZero = availableBalanceForWithDrawl ?: 0.0
}
