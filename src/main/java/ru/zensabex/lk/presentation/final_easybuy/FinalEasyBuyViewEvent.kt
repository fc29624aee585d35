/*
 * Defines the one-shot events the final easy-buy view model posts for its screen to handle: open a
 * product's detail, return to the showcase, go to payment, or show a disclaimer.
 */
package ru.zensabex.lk.presentation.final_easybuy

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase

sealed class FinalEasyBuyViewEvent {

    class ShowProductDetail(
        val identifier: ProductId,
        val additionalPurchase: ClientAdditionalPurchase.First,
    ) : FinalEasyBuyViewEvent()

    object ShowShowcase : FinalEasyBuyViewEvent()

    /**
     * Carries the freshly loaded product together with a summary of the order already placed, so
     * the payment step gets both.
     */
    class ToPayment(
        val ads: ShortAdsProduct,
        val additionalPurchase: ClientAdditionalPurchase.First,
    ) : FinalEasyBuyViewEvent()


    class ShowDisclaimer(val id: DisclaimerId) : FinalEasyBuyViewEvent()
}
