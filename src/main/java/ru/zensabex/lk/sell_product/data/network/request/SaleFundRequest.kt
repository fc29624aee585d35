/*
 * Serializable request carrying an account number, fund id, share amount, bank details and a
 * signature; usaResident defaults to false and reason may be null.
 */
package ru.zensabex.lk.sell_product.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class SaleFundRequest(
    val accountNumber: String,
    val fundId: Long,
    val shareAmount: Double,
    val bankId: String,
    val bankBic: String,
    val bankAccount: String,
    val signature: String,
    val usaResident: Boolean = false,
    val reason: String?,
)
