/*
 * Maps a serialized category entry to a domain AlfaWealthCategory paired with its priority. The
 * fields are nullable on the wire and are checked in convert().
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategory
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthCategoryId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AlfaWealthCategoryDto(
    private val id: Int? = null,
    private val name: String? = null,
    private val priority: Int? = null
) : Dto<Pair<Int, AlfaWealthCategory>> {

    /**
     * Priority becomes the first element of the Pair, so priority 3 yields 3 to the category. None
     * of the three fields has a default; each goes through getNotNull.
     */
    override fun convert(): Pair<Int, AlfaWealthCategory> {
        return priority.getNotNull(tag = "AlfaWealthCategory", field = "priority") to
                AlfaWealthCategory(
                    id = AlfaWealthCategoryId(id.getNotNull(tag = "AlfaWealthCategoryDto", field = "id")),
                    name = name.getNotNull(tag = "AlfaWealthCategory", field = "name")
                )
    }

}
