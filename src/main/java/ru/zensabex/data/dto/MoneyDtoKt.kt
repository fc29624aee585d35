package ru.zensabex.data.dto

import ru.zensabex.core.domain.payment.Money

/**
 * Reverse of MoneyDto.convert: currency is written back as its plain string value.
 */
fun Money.toDto() = MoneyDto(amount, currency.code)
