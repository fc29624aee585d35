/*
 * Holds a guest checkout: phone, auth tokens, optional requisites and exactly one order item. An
 * optional earlier purchase marks the order as an additional offer.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.payment.PaymentType
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.MobilePhone

data class GuestOrder(
    val phone: MobilePhone,
    val firstPurchase: Purchase? = null,
    val publicOfficial: String?,
    val jwt: JwtTokens,
    val purchaseRequisites: PurchaseRequisites?,
    val orderItem: OrderItem
) : Serializable {

    /**
     * Set once at construction; true only when firstPurchase was given.
     */
    val isAdditionalOffer = firstPurchase != null
    /**
     * A getter, so it is read from orderItem on every access.
     */
    val fullPrice get() = orderItem.money

    /**
     * Must be Serializable so the enclosing order can be serialized. money falls back to Money()
     * when omitted.
     */
    data class Purchase(
        val displayName: String,
        val image: ColoredImage?,
        val type: EnlargedType,
        val id: ProductId,
        val paymentType: PaymentType,
        val money: Money = Money(),
    ) : Serializable
}
