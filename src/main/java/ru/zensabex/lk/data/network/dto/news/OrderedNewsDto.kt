/*
 * Deserialized news item with its order number, converted into a pair of News and Long.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class OrderedNewsDto(
    private var news: NewsDto? = null,
    private var orderNumber: Long? = null,
) : Dto<Pair<News, Long>> {
    override fun convert(): Pair<News, Long> {
        // A missing news item is handed to getNotNull with the class and field names, while a
        // missing order number becomes 0.
        return Pair(
            getNotNull(news?.convert(), "OrderedNewsDto", "news"),
            orderNumber ?: 0L
        )
    }
}
