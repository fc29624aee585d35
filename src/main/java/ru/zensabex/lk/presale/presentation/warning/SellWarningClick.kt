/*
 * Callbacks an implementer receives for clicks on an ads product, an offer or the expert button,
 * and for a request to show the bottom sheet again.
 */
package ru.zensabex.lk.presale.presentation.warning

import ru.zensabex.alfa_wealth.domain.model.ShortAlfaWealthOffer
import ru.zensabex.core.domain.model.product.ShortAdsProduct

interface SellWarningClick {

    fun onAdsClicked(ads: ShortAdsProduct)

    fun onOfferClicked(offer: ShortAlfaWealthOffer)

    fun onTalkWithExpertClicked()

    fun showBottomAgain()
}
