/*
 * Decodes an education author payload with every field optional and converts it into the shared
 * NewsAuthor model.
 */
package ru.zensabex.lk.education.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.data.Dto

@Serializable
internal class EducationAuthorDto(
    val id: String? = null,
    val authorId: String? = null,
    val name: String? = null,
    val position: String? = null,
    val description: String? = null,
    val photoUrl: String? = null,
) : Dto<NewsAuthor> {

    /**
     * The id uses id first, then authorId, and is empty if both are null; photoUrl becomes image.
     */
    override fun convert(): NewsAuthor = NewsAuthor(
        id = id ?: authorId.orEmpty(),
        name = name,
        image = photoUrl,
        description = description,
        position = position,
    )

}
