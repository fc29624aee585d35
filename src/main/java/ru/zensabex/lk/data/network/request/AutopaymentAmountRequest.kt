/*
 * Serializable body pairing an autopayment amount with its currency string.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class AutopaymentAmountRequest(
    val amount: Double,
    val currency: String
)
