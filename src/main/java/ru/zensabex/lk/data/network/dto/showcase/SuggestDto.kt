/*
 * Serializable DTO converted into an IduOffer.Suggest, checking title, text and imageUrl with
 * getNotNull.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull

@Serializable
class SuggestDto : Dto<IduOffer.Suggest> {

    private var title: String? = null

    private var text: String? = null

    /**
     * Passed to the domain model under the name image.
     */
    private var imageUrl: String? = null

    private var publishDate: String? = null

    override fun convert() = IduOffer.Suggest(
            title = title.getNotNull("SuggestDto", "title"),
            text = text.getNotNull("SuggestDto", "text"),
            image = imageUrl.getNotNull("SuggestDto", "imageUrl"),
            publishDate = publishDate?.convertLocalDate(),
    )
}
