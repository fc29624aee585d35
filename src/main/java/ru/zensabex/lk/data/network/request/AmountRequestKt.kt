package ru.zensabex.lk.data.network.request

import ru.zensabex.core.domain.payment.Money

// currency is an inline value class; its underlying string is sent
fun Money.toRequest(): AmountRequest = AmountRequest(amount, currency.code)
