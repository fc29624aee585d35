package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

/**
 * Property names become the serialized keys, so renaming one changes the request body.
 */
@Serializable
class AmountRequest(
    val amount: Double,
    val currency: String
)
