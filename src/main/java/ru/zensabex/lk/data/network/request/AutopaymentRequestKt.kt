@file:JvmName("AutopaymentRequestKt")

package ru.zensabex.lk.data.network.request

import ru.zensabex.core.domain.payment.Money

/**
 * Maps field for field, so the request carries the same amount and currency.
 */
fun Money.toAutopaymentAmountRequest() = AutopaymentAmountRequest(
    amount = amount,
    currency = currency.code,
)
