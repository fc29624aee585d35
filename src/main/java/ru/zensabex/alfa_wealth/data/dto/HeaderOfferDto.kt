package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOffer
import ru.zensabex.alfa_wealth.domain.model.AlfaWealthOfferColorScheme
import ru.zensabex.alfa_wealth.domain.model.CardTypeAW
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class HeaderOfferDto : Dto<AlfaWealthOffer> {

  private var id: Long? = null
  private var name: String? = null
  private var description: String? = null
  private var imageUrl: String? = null
  private var url: String? = null
  private var eventName: String? = null

  /**
   * Header offers are always a FULL card on the Black scheme with no category, and carry no read
   * state, so they never show as new. Only the id, name, imageUrl and url are required.
   */
  override fun convert() = AlfaWealthOffer(
    id = AlfaWealthOfferId(id.getNotNull("AlfaWealthOfferDto", "id")),
    cardType = CardTypeAW.FULL,
    categoryId = null,
    name = name.getNotNull("AlfaWealthOfferDto", "name"),
    description = description,
    imageUrl = imageUrl.getNotNull("AlfaWealthOfferDto", "imageUrl"),
    url = url.getNotNull("AlfaWealthOfferDto", "url"),
    colorScheme = AlfaWealthOfferColorScheme.Black,
    eventForSend = eventName,
    isSeen = true,
  )
}
