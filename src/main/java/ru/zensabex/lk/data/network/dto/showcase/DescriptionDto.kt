/*
 * Reads a showcase offer description from JSON and turns it into the domain IduOffer.Description,
 * passing title and text through getNotNull and tolerating absent bullets.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class DescriptionDto(
    @SerialName("title")
    private val title: String? = null,
    @SerialName("text")
    private val text: String? = null,
    @SerialName("bullets")
    private val bullets: List<String>? = null,
) : Dto<IduOffer.Description> {
    /**
     * A null bullets list becomes empty and blank entries are dropped, so ["a", " "] yields ["a"].
     */
    override fun convert() = IduOffer.Description(
        title = getNotNull(title, "DescriptionDto", "title"),
        text = getNotNull(text, "DescriptionDto", "text"),
        bullets = bullets?.filter { it.isNotBlank() }.orEmpty(),
    )
}
