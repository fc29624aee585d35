/*
 * Declares reading and setting a flag that hides recommended products.
 */
package ru.zensabex.core.domain.repository

interface RecommendProductsRepository {
    fun isHiddenRecommendProducts(): Boolean
    fun hideRecommendProducts()
}
