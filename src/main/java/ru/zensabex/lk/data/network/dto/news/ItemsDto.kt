/*
 * Decodes an issuer id and a news id and converts them into an optional pair.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.Dto

@Serializable
class ItemsDto(
    private val issuerId: String? = null,
    private val newsId: Long? = null,
) : Dto<Pair<String, NewsId>?> {
    override fun convert(): Pair<String, NewsId>? {
        // A null or blank issuerId, or a null newsId, gives null. For example, issuerId " " gives
        // null. The check also smart-casts both fields to non-null.
        if (issuerId.isNullOrBlank() || newsId == null) return null
        return Pair(
            first = issuerId,
            second = NewsId(id = newsId),
        )
    }
}
