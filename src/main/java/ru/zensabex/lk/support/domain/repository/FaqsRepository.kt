/*
 * Suspending FAQ data access: lists questions for all products by default or for one product,
 * looks one up as a list, and searches text for question ids; the search config is read
 * synchronously.
 */
package ru.zensabex.lk.support.domain.repository

import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.support.domain.model.FaqSearchParams

interface FaqsRepository {
    suspend fun getFaqs(productId: ProductId? = null): List<FAQuestion>
    suspend fun getFaq(faqId: FAQuestionId): List<FAQuestion>
    suspend fun search(text: String): List<FAQuestionId>
    fun getConfig(): FaqSearchParams
}
