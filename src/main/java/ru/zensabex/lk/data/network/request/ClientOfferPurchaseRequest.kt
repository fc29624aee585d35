/*
 * Serializable request body that wraps a list of ProductOfferPurchaseRequest items under the JSON
 * key products.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ClientOfferPurchaseRequest(
    val products: List<ProductOfferPurchaseRequest>
)
