/*
 * Deserializes an invest idea whose image arrives under the imageUrl key and converts it to a
 * ShortStruct.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.ShortStruct
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AvailableInvestIdeaDto : Dto<ShortStruct> {
    private val id: String? = null
    @SerialName("imageUrl")
    private val image: String? = null

    /**
     * The id is required through getNotNull, while a null image is passed on as null.
     */
    override fun convert(): ShortStruct = ShortStruct(id = id.getNotNull("AvailableInvestIdeaDto", "id"), image = image)
}
