/*
 * Holds the serialized fields of a short offer and maps them into the domain ShortAlfaWealthOffer,
 * wrapping the id in AlfaWealthOfferId and renaming eventName and seen.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class ShortAlfaWealthOfferDto : Dto<ShortAlfaWealthOffer> {
    private val id: Long? = null
    private val name: String? = null
    private val description: String? = null
    private val imageUrl: String? = null
    private val url: String? = null
    private val eventName: String? = null
    private val seen: Boolean? = null

    /**
     * The id, name, imageUrl and url pass through getNotNull, while description and eventName stay
     * nullable; a missing or null seen becomes false, so the offer counts as unseen.
     */
    override fun convert() = ShortAlfaWealthOffer(
        id = AlfaWealthOfferId(getNotNull(id, "AlfaWealthOfferDetailDto", "id")),
        name = getNotNull(name, "AlfaWealthOfferDetailDto", "name"),
        description = description,
        imageUrl = getNotNull(imageUrl, "AlfaWealthOfferDetailDto", "imageUrl"),
        url = getNotNull(url, "AlfaWealthOfferDetailDto", "url"),
        eventForSend = eventName,
        isSeen = seen ?: false
    )
}
