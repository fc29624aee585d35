/*
 * A serializable product reference that is either a fund by AdsId or an offer by
 * AlfaWealthOfferId.
 */
package ru.zensabex.lk.presale.domain.model

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.product.AdsId
import java.io.Serializable

/**
 * Sealed, so a when can check both cases exhaustively.
 */
sealed class SaleProduct : Serializable {
    class Fund(val adsId: AdsId) : SaleProduct()
    class Offer(val offerId: AlfaWealthOfferId) : SaleProduct()
}
