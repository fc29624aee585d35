/*
 * Maps one serialized description entry into InformationItem: only title goes through getNotNull,
 * while text and disclaimer are passed on as they are, null included.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.InformationItem
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class InformationItemDto(
    private var title: String? = null,
    private var text: String? = null,
    private var disclaimer: String? = null
) : Dto<InformationItem> {

    override fun convert(): InformationItem {
        return InformationItem(
            title = title.getNotNull("AboutCompanyDescriptionDto", "title"),
            text = text,
            disclaimer = disclaimer
        )
    }
}
