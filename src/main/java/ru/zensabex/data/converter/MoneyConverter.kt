/*
 * Maps a MoneyAmountOpenDto to the domain Money and upper-cases the currency code, so "rub"
 * becomes "RUB".
 */
package ru.zensabex.data.converter

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.open_model.MoneyAmountOpenDto

fun MoneyAmountOpenDto.toModel(): Money {
    return Money(
        amount = amount,
        currency = Currency(currency.uppercase())
    )
}
