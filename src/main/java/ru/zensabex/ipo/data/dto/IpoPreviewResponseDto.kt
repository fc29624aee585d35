/*
 * Holds the news array of IPO preview items, and convert hands that possibly null list to
 * safeConvertList to build the domain previews.
 */
package ru.zensabex.ipo.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.ipo.domain.model.IpoPreview

@Serializable
class IpoPreviewResponseDto : Dto<List<IpoPreview>> {

    @SerialName("news")
    private val news: List<IpoPreviewDto>? = null

    override fun convert(): List<IpoPreview> =
        news.safeConvertList()
}
