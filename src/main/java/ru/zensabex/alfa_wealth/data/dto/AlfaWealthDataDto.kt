/*
 * Maps a serialized payload onto the domain AlfaWealthData: kotlinx.serialization fills the
 * nullable private fields, then convert() checks each required field through getNotNull and orders
 * the privilege list.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.collections.immutable.toImmutableList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthData
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPrivilegeAction
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthDataDto: Dto<AlfaWealthData> {
    private var name: String? = null
    private var description: String? = null
    /**
     * The JSON key is imageSmall, so getNotNull below is given that key rather than the property
     * name.
     */
    @SerialName("imageSmall") private var image: String? = null
    private var spoilerTitle: String? = null
    private var privileges: List<AlfaWealthPrivilegeDto>? = null

    override fun convert(): AlfaWealthData {
        // Kotlin's sortedBy is stable, so privileges sharing a sort position keep their input
        // order.
        return AlfaWealthData(
            name = name.getNotNull("AlfaWealthDataDto", "name"),
            description = description.getNotNull("AlfaWealthDataDto", "description"),
            image = image.getNotNull("AlfaWealthDataDto", "imageSmall"),
            spoilerTitle = spoilerTitle.getNotNull("AlfaWealthDataDto", "spoilerTitle"),
            // Each converted privilege comes paired with its sort position.
            privileges = privileges.safeConvertList().sortedBy { it.first }.map { it.second }.toImmutableList()
        )
    }
}

/**
 * Matching is exact, so any other string, including a case variant such as "Manager", yields null.
 */
internal fun String.toPrivilegeAction() = when (this) {
    "manager" -> AlfaWealthPrivilegeAction.MANAGER
    "partners" -> AlfaWealthPrivilegeAction.PARTNERS
    else -> null
}
