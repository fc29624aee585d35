/*
 * Deserialized issuer news items, converted into a map from string keys to news ids.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList

@Serializable
class NewsToStructureDto(
    private var issuersNews: List<ItemsDto>? = null,
) : Dto<Map<String, NewsId>> {
    override fun convert(): Map<String, NewsId> {
        // Null conversion results are dropped, and for duplicate keys toMap keeps the last entry.
        return convertList(issuersNews)
            .filterNotNull()
            .toMap()
    }
}
