/*
 * Deserializes a news theme from the JSON keys id and name and converts it into an
 * IndustriesThemes domain model.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.news.IndustriesThemes
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class NewsThemesDto(
    @SerialName("id") private var iptcId: Long? = null,
    @SerialName("name") private var iptcName: String? = null
) : Dto<IndustriesThemes> {
    override fun convert(): IndustriesThemes {
        // Each value passes through getNotNull together with this DTO's name and a field label.
        return IndustriesThemes(
            iptcId.getNotNull("NewsThemesDto", "iptcs"),
            iptcName.getNotNull("NewsThemesDto", "iptcName")
        )
    }
}
