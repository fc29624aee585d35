/*
 * Holds an amount with its currency and does arithmetic and comparison only between equal
 * currencies, throwing IllegalArgumentException otherwise. The list helpers build on plus: sum
 * reduces pairwise, and totals first groups by currency so that mixed lists can be summed, then
 * orders the results by Currency.weight.
 */
package ru.zensabex.core.domain.payment

import java.io.Serializable
import kotlin.math.abs
import kotlin.math.ceil

data class Money(
    val amount: Double = 0.0,
    val currency: Currency = Currency.RUB
) : Serializable {
    /**
     * Computed once at construction by exact Double equality, so an amount of 1e-12 counts as
     * non-zero.
     */
    val isZero = amount == 0.0
    val isNotZero = !isZero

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

    operator fun compareTo(money: Money): Int {
        if (currency != money.currency) throw IllegalArgumentException(
            "Нельзя сравнивать деньги с разными валютами. $currency != ${money.currency}")
        return amount.compareTo(money.amount)
    }
}

private val zero = Money(0.0, Currency.RUB)

/**
 * Rounds up toward positive infinity: 2.1 becomes 3.0 and -2.5 becomes -2.0.
 */
fun Money.ceil() = copy(amount = ceil(amount))

fun Money.abs(): Money = Money(abs(amount), currency)

fun Money?.orZero(): Money = this ?: zero

fun List<Money>.sum() = if (isEmpty()) Money() else reduce(Money::plus)

val List<Money>.rubAmount get() = this.firstOrNull { it.currency == Currency.RUB }

val List<Money>.currencies get() = this.map { it.currency }

val List<Money>.takeRubCurrencyOrFirst get() = this.takeOrFirst(Currency.RUB)

/**
 * Falls back to the first element's currency, so an empty list throws NoSuchElementException here.
 */
fun List<Money>.takeOrFirst(currency: Currency) =
    if (currency !in currencies) first().currency else currency


/**
 * Compares amounts only, ignoring currency; an empty list gives 0 RUB.
 */
fun List<Money>.min(): Money = this.minByOrNull { it.amount }.orZero()

inline val Collection<Money>.sum get(): Money = if (isEmpty()) Money() else reduce(Money::plus)


/**
 * Example: [1 USD, 2 RUB, 3 USD] gives [2 RUB, 4 USD].
 */
fun List<Money>.totals() : List<Money>{
    return this.groupBy { it.currency }
        .map { it.value.sum() }
        .sortedByDescending { it.currency.weight }
}
