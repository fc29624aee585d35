/*
 * Turns a decoded network payload into the domain ShortNews and wraps the raw numeric id in
 * NewsId.
 */
package ru.zensabex.lk.data.network.dto.deduction

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.ShortNews

@Serializable
class ShortNewsDto: Dto<ShortNews> {
    /**
     * Both fields start as null, so kotlinx.serialization can decode payloads that leave them out,
     * and convert decides how each gap is handled.
     */
    private var id: Long? = null
    private var name: String? = null

    /**
     * Id goes through getNotNull; a missing name becomes an empty string.
     */
    override fun convert(): ShortNews {
        return ShortNews(
            id = getNotNull(value = id, tag = "ShortNewsDto", field = ShortNewsDto::id.name).let { NewsId(id = it) },
            name = name.orEmpty()
        )
    }
}
