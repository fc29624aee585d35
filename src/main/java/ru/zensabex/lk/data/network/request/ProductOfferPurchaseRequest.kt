/*
 * Serializable purchase request for a product offer: all identifiers are nullable, but an
 * AmountRequest is required.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ProductOfferPurchaseRequest(
    val fundId: Long?,
    val requestId: Long?,
    val requestNumber: String?,
    val strategyId: Long?,
    val contractId: Long?,
    val contractNumber: String?,
    val amount: AmountRequest
)
