/*
 * Maps a deserialized news-preview list response to NewsPreview domain models.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsPreview
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class NewsPreviewResponseDto(
    private var news: List<NewsPreviewDto>? = null,
) : Dto<List<NewsPreview>> {
    override fun convert(): List<NewsPreview> {
        // The news field defaults to null when its key is absent, so safeConvertList receives a
        // nullable list.
        return news.safeConvertList()
    }
}
