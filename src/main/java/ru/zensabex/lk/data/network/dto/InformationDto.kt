/*
 * Turns a deserialized information block into the domain Information, converting each nested item
 * through InformationItemDto.convert.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.Information
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull

@Serializable
class InformationDto(
    private var id: Long? = null,
    private var blockTitle: String? = null,
    private var descriptions: List<InformationItemDto>? = null
) : Dto<Information> {

    override fun convert(): Information {
        val items = descriptions?.map(InformationItemDto::convert).orEmpty()

        // convertError is reached only when there are no items and the title is null or empty, so
        // a block with just a title, or just items, still converts.
        if (items.isEmpty() && blockTitle.isNullOrEmpty()) {
            convertError("invalid info block")
        }

        return Information(
            id = id.getNotNull("AboutCompanyInformationDto", "id"),
            title = blockTitle,
            descriptions = items
        )
    }
}
