/*
 * Decodes a named group of position elements and maps it to the domain Group, converting the
 * elements first so that an empty result can be caught.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.assets.Group

@Serializable
class GroupDto : Dto<Group> {
    private var groupName: String? = null
    private var elements: List<PositionElementDto>? = null

    override fun convert(): Group {
        val convertElements = safeConvertList(elements)
        // An empty converted list goes to convertError, and a null groupName becomes an empty
        // name.
        if (convertElements.isEmpty()) convertError("GroupDto, elements is empty")
        return Group(
            name = groupName.orEmpty(),
            elements = convertElements,
        )
    }
}
