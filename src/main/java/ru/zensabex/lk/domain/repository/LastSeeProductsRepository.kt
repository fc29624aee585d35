/*
 * Reads last seen product ids and records a view of a product.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.product.AdsId

interface LastSeeProductsRepository {

    suspend fun getLastSeeProducts(): List<AdsId>

    suspend fun sendViewDateProduct(productId: Long)
}
