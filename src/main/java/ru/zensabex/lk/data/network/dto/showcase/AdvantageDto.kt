/*
 * Turns a serialized showcase advantage into the domain IduOffer.Advantage, where title and text
 * are required through getNotNull.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class AdvantageDto(
    private val title: String? = null,
    private val text: String? = null,
    private val imageUrl: String? = null,
) : Dto<IduOffer.Advantage> {

    /**
     * imageUrl stays nullable, so an advantage without a picture still converts.
     */
    override fun convert() = IduOffer.Advantage(
        title = title.getNotNull("AdvantageDto", "title"),
        text = text.getNotNull("AdvantageDto", "text"),
        imageUrl = imageUrl
    )
}
