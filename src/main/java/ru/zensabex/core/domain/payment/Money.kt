package ru.zensabex.core.domain.payment

import java.io.Serializable

data class Money(
    val amount: Double = 0.0,
    val currency: Currency = Currency.RUB
) : Serializable {
    /**
     * Exact comparison, so rounding leftovers such as 0.1 + 0.2 - 0.3 do not count as zero.
     */
    val isZero = amount == 0.0
    val isNotZero = !isZero

    /**
     * Longs beyond 2^53 lose precision in the Double.
     */
    constructor(amount: Long, currency: Currency) : this(amount.toDouble(), currency)

    operator fun times(factor: Double) = copy(amount = amount * factor)

    operator fun plus(money: Money): Money {
        if (currency != money.currency) throw IllegalArgumentException(
            "Нельзя складывать деньги с разными валютами. $currency != ${money.currency}")
        return Money(amount + money.amount, currency)
    }

    operator fun minus(money: Money): Money {
        if (currency != money.currency) throw IllegalArgumentException(
            "Нельзя вычитать деньги с разными валютами. $currency != ${money.currency}")
        return Money(amount - money.amount, currency)
    }

    /**
     * Mixing currencies throws instead of comparing raw amounts.
     */
    operator fun compareTo(money: Money): Int {
        if (currency != money.currency) throw IllegalArgumentException(
            "Нельзя сравнивать деньги с разными валютами. $currency != ${money.currency}")
        return amount.compareTo(money.amount)
    }
}
