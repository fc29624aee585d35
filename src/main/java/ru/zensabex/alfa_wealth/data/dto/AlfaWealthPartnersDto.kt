/*
 * Serializable wrapper whose optional content list of partner DTOs converts into a list of
 * AlfaWealthPartner.
 */
package ru.zensabex.alfa_wealth.data.dto

import ru.zensabex.alfa_wealth.domain.model.AlfaWealthPartner
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthPartnersDto(
        private val content: List<AlfaWealthPartnerDto>? = null
) : Dto<List<AlfaWealthPartner>> {

    override fun convert(): List<AlfaWealthPartner> {
        // The possibly null content goes to safeConvertList unchecked.
        return safeConvertList(content)
    }

}
