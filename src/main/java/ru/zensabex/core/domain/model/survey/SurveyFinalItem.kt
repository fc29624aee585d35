/*
 * Sealed to two variants, one wrapping a NewsId and one a ProductId list, so a when over it needs
 * no else branch.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId

sealed class SurveyFinalItem : Serializable {
    /**
     * Plain classes rather than data classes, so two variants holding the same ids are not equal.
     */
    class NewsItem(val newsId: NewsId) : SurveyFinalItem()
    class ProductsItem(val products: List<ProductId>) : SurveyFinalItem()
}
