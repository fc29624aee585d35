/*
 * Models three alternatives for an additional client purchase as a sealed, serializable hierarchy,
 * so a when over it can cover every case.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.payment.Money

sealed class ClientAdditionalPurchase : Serializable {
    data class Offer(val ads: ShortAdsProduct, val title: String, val text: String) : ClientAdditionalPurchase()
    /**
     * Carries an amount as Money, an image that may be null, and the payment method.
     */
    data class First(
        val name: String,
        val image: ColoredImage?,
        val amount: Money,
        val type: EnlargedType,
        val method: PaymentMethod,
    ) : ClientAdditionalPurchase()

    object Unavailable : ClientAdditionalPurchase()
}
