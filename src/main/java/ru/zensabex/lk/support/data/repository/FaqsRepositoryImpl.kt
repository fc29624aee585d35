/*
 * Serves support FAQ data: the question tree per product, cached in a shared key-value store, plus
 * text search that yields question ids, lookup of the path to one question in the tree and search
 * tuning read from localized settings. getFaq reuses getFaqs, so it shares the cache entry of a
 * call made with no product.
 */
package ru.zensabex.lk.support.data.repository

import kotlin.time.Duration.Companion.milliseconds

import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.core.domain.model.findPathInFAQuestionsTree
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.FaqApi
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.LL
import ru.zensabex.lk.support.data.network.SupportApi
import ru.zensabex.lk.support.domain.model.FaqSearchParams
import ru.zensabex.lk.support.domain.repository.FaqsRepository

class FaqsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: SupportApi,
    private val faqApi: FaqApi,
    private val store: SimpleStore,
) : FaqsRepository {

    override suspend fun getFaqs(
        productId: ProductId?,
    ): List<FAQuestion> {

        // The key is per product id; with no product the null is concatenated as text, giving
        // "FaqsRepositoryImpl_faqs_null".
        val key = STORE_KEY_FAQS + productId?.id

        // A cached value that is not a list counts as a miss, and list elements that are not
        // FAQuestion are dropped.
        val list = store.get(key) as? List<*>
        if (list != null) {
            return list.filterIsInstance<FAQuestion>()
        }

        return api.getFaqs(
            fundId = productId?.fundId?.toString(),
            strategyId = productId?.strategyId?.toString(),
        )
            .let { converter.safeConvertList(it) }
            .also { store.set(key, it) }
    }

    /**
     * A 204 (no content) response gives an empty list; otherwise the answers' ids are returned in
     * the order the server sent them.
     */
    override suspend fun search(text: String) = faqApi.searchFaqInfo(
        alfaOsName = "Android",
        text = text,
    )
        .takeIf { it.code() != 204 }
        ?.let { faqApi.searchFaqInfo(alfaOsName = "Android", text = text) }
        ?.let { converter.customSafeConvert(it) { it.answers.map { FAQuestionId(it.id) } } }
        ?: listOf()

    override suspend fun getFaq(faqId: FAQuestionId): List<FAQuestion> {
        val roots = getFaqs()
        return roots.findPathInFAQuestionsTree(faqId) ?: listOf()
    }

    /**
     * Settings that don't parse as integers fall back to a 300 ms debounce and a minimum search
     * length of 3.
     */
    override fun getConfig() = FaqSearchParams(
        requestsDebounce = LL.faq_search_debounce_ms.toIntOrNull()?.milliseconds
            ?: 300.milliseconds,
        searchStar = LL.faq_search_min_search_length.toIntOrNull() ?: 3
    )

    private companion object {
        const val STORE_KEY_FAQS = "FaqsRepositoryImpl_faqs_"
    }
}
