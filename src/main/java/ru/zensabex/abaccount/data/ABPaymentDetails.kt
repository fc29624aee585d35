/*
 * Serializable payment details: target account number, amount and currency code, nested inside
 * ABPaymentRequest.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.Serializable

@Serializable
class ABPaymentDetails(
    val accountNumber: String,
    val amount: Double,
    val currency: String,
)
