/*
 * Serializable body carrying a payment amount plus optional, nullable fund-request and contract
 * ids.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class SbpPaymentStatusRequest(
    val amount: Double,
    val fundRequestId: Long?,
    val contractId: Long?
)
