/*
 * Holds the one news id or product id produced by converting a survey item.
 */
package ru.zensabex.data.survey.data.dto

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.ProductId

class TemporaryItem(
    val newsId: NewsId? = null,
    val productId: ProductId? = null
)
