/*
 * Turns a deserialized sale product into a domain SaleProduct: an offer when offerId is set,
 * otherwise a fund built from productId via getNotNull.
 */
package ru.zensabex.lk.presale.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferId
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.presale.domain.model.SaleProduct

@Serializable
internal class SaleProductDto: Dto<SaleProduct> {
    private var offerId: Long? = null
    private var productId: Long? = null

    override fun convert(): SaleProduct {
        // offerId wins whenever it is set, so a payload carrying both ids becomes an Offer.
        return if (offerId != null) {
            SaleProduct.Offer(AlfaWealthOfferId(offerId!!))
        } else {
            SaleProduct.Fund(AdsId(getNotNull(productId, "SaleProductDto", "productId")))
        }
    }
}
