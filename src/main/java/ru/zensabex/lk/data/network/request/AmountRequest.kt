package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.payment.Money

/**
 * Property names become the serialized keys, so renaming one changes the request body.
 */
@Serializable
class AmountRequest(
    val amount: Double,
    val currency: String
)

// currency is an inline value class; its underlying string is sent
fun Money.toRequest(): AmountRequest = AmountRequest(amount, currency.code)
