/*
 * Turns a serialized position element, whose four fields all default to null, into the domain
 * PositionElement through convert.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable

import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.assets.ElementType
import ru.zensabex.lk.position.domain.model.assets.PositionElement

@Serializable
class PositionElementDto(
    private val title: String? = null,
    private val description: String? = null,
    private val value: String? = null,
    private val type: String? = null
) : Dto<PositionElement> {
    override fun convert(): PositionElement {
        // The title falls back to an empty string, the description stays nullable, and value is
        // passed to getNotNull with a tag string.
        return PositionElement(
            this.title.orEmpty(),
            this.description,
            value.getNotNull("PositionElementDto/text"),
            type.toType()
        )
    }

    // Unknown or missing types fall back to a cell
    private fun String?.toType(): ElementType {
        // Matching is case-insensitive, so "Paragraph" and "PARAGRAPH" both give PARAGRAPH, and a
        // null type skips lowercase and reaches else.
        return when(this?.lowercase()){
            "cell" -> ElementType.CELL
            "paragraph" -> ElementType.PARAGRAPH
            else -> ElementType.CELL
        }
    }
}
