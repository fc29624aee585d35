/*
 * Maps money between its serialized form, a numeric amount plus a currency code string, and the
 * domain Money, in both directions.
 */
package ru.zensabex.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class MoneyDto(var amount: Double? = null, var currency: String? = null) : Dto<Money> {
    override fun convert(): Money = Money(
        amount = amount.getNotNull("MoneyDto", "amount"),
        currency = Currency(currency.getNotNull("MoneyDto", "currency"))
    )
}

/**
 * Reverses convert and keeps only the currency code.
 */
fun Money.toDto() = MoneyDto(amount, currency.code)
