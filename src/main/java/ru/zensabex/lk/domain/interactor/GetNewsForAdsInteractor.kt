/*
 * Checks whether a product has any showcase news, looking up its ISIN first.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.NewsRepository

// Интерактор для узнавания нужно ли отображать кнопку новостей для статей
class GetNewsForAdsInteractor(
    private val getProductIsinInteractor: GetProductIsinInteractor,
    private val newsRepository: NewsRepository,
) {

    suspend operator fun invoke(id: ProductId): Boolean {
        val isin = getProductIsinInteractor(id)
        // The answer depends only on whether the returned list is empty.
        return newsRepository.getShowcaseNews(id, 0, 1, isin).isNotEmpty()
    }
}
