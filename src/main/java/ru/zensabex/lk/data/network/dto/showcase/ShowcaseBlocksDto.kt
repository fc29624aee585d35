/*
 * Deserialized DTO converting a showcase config into its ShowcaseBlocksConfigId paired with
 * converted ShowcaseBlock items, rejecting configs that end up with no blocks.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlock
import ru.zensabex.lk.domain.model.showcase.ShowcaseBlocksConfigId

@Serializable
class ShowcaseBlocksDto : Dto<Pair<ShowcaseBlocksConfigId, List<ShowcaseBlock>>> {

    private var id: String? = null

    private var blocks: List<ShowcaseBlockDto>? = null

    override fun convert(): Pair<ShowcaseBlocksConfigId, List<ShowcaseBlock>> {
        val id = id.getNotNull("ShowcaseBlocksDto", "id")
        // A missing blocks field is treated as an empty list before conversion.
        val blocks = blocks.orEmpty()
                .safeConvertList()
        // An empty converted list, including from a missing field, goes to convertError with the
        // id in the message.
        if (blocks.isEmpty()) return convertError("Empty blocks id: $id")

        return ShowcaseBlocksConfigId(id) to blocks
    }
}
