/*
 * Serializable holder for header offer DTOs, turned into domain AlfaWealthOffer objects through
 * its Dto conversion.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList

@Serializable
class AlfaWealthHeaderOffersDto : Dto<List<AlfaWealthOffer>> {

    /**
     * Stays null when the serialized payload has no items field.
     */
    private var items: List<HeaderOfferDto>? = null

    override fun convert(): List<AlfaWealthOffer> {
        return items.safeConvertList()
    }
}
