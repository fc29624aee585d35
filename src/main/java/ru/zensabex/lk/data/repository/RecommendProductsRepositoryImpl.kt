/*
 * Stores and reads the shared user-context flag that hides recommended products. Once hidden,
 * nothing here unhides them.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.domain.repository.RecommendProductsRepository
import ru.zensabex.lk.domain.UserContext

class RecommendProductsRepositoryImpl(
    private val userContext: UserContext,
): RecommendProductsRepository {

    override fun hideRecommendProducts() {
        userContext.isHiddenRecommendProducts = true
    }

    override fun isHiddenRecommendProducts(): Boolean {
        return userContext.isHiddenRecommendProducts
    }
}
