/*
 * Serializable partner record, with optional name and logo URL, that convert maps to an
 * AlfaWealthPartner.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AlfaWealthPartnerDto(
        private val name: String? = null,
        private val logoUrl: String? = null
) : Dto<AlfaWealthPartner> {

    /**
     * name goes through getNotNull, labelled with class and field names; logoUrl passes on as-is,
     * possibly null.
     */
    override fun convert(): AlfaWealthPartner {
        return AlfaWealthPartner(
                name = name.getNotNull("AlfaWealthPartnerDto", "name"),
                logoUrl = logoUrl
        )
    }

}
