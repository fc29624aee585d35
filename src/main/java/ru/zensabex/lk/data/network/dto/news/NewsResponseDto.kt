/*
 * Maps a deserialized full-news list response to News domain models, in the same way as the
 * preview response.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class NewsResponseDto(
    private var news: List<NewsDto>? = null,
) : Dto<List<News>> {
    override fun convert(): List<News> {
        // An absent news key leaves this list null.
        return news.safeConvertList()
    }
}
