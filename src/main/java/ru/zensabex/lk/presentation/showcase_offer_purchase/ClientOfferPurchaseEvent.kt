/*
 * Events the amount editor's view model posts: close with the final list, report a product below
 * its minimum, or ask to confirm below-plan amounts.
 */
package ru.zensabex.lk.presentation.showcase_offer_purchase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money

sealed class ClientOfferPurchaseEvent {
    class Close(val products: List<AmountedProduct>) : ClientOfferPurchaseEvent()
    class ShowSumError(val ads: ShortAdsProduct, val minAmount: Money): ClientOfferPurchaseEvent()
    object ShowWarning: ClientOfferPurchaseEvent()
}
