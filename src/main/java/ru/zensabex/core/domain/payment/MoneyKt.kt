@file:JvmName("MoneyKt")

package ru.zensabex.core.domain.payment

import kotlin.math.abs
import kotlin.math.ceil

/**
 * The fallback is always RUB, whatever currency the caller was working in.
 */
private val zero = Money(0.0, Currency.RUB)

fun Money.ceil() = copy(amount = ceil(amount))

fun Money.abs(): Money = Money(abs(amount), currency)

fun Money?.orZero(): Money = this ?: zero

/**
 * Empty gives RUB zero; mixed currencies throw from plus.
 */
fun List<Money>.sum() = if (isEmpty()) Money() else reduce(Money::plus)

val List<Money>.rubAmount get() = this.firstOrNull { it.currency == Currency.RUB }

val List<Money>.currencies get() = this.map { it.currency }

val List<Money>.takeRubCurrencyOrFirst get() = this.takeOrFirst(Currency.RUB)

/**
 * Throws NoSuchElementException on an empty list when the currency is absent.
 */
fun List<Money>.takeOrFirst(currency: Currency) =
    if (currency !in currencies) first().currency else currency


/**
 * Compares amounts only, ignoring currency; empty gives RUB zero.
 */
fun List<Money>.min(): Money = this.minByOrNull { it.amount }.orZero()

inline val Collection<Money>.sum get(): Money = if (isEmpty()) Money() else reduce(Money::plus)


/**
 * One sum per currency, RUB first: [10 USD, 5 RUB, 2 USD] gives [5 RUB, 12 USD].
 */
fun List<Money>.totals() : List<Money>{
    return this.groupBy { it.currency }
        .map { it.value.sum() }
        .sortedByDescending { it.currency.weight }
}
