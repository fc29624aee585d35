/*
 * Serializable request wrapping a list of ProductIdRequest entries under the key products.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ProductsRequest(private val products: List<ProductIdRequest>)
