/*
 * Describes what a requisites screen is loaded from, as a sealed class with three variants. Guest
 * and Client wrap an OrderItem, while Info wraps only a ProductId and an optional PurchaseRequest.
 * The base constructor holds the shared product id, flow flag, tokens, display name and money, and
 * each variant supplies its own currency. Client and Info always pass false for the flag and null
 * for the tokens. The image and productType values are derived by switching on the variant.
 */
package ru.zensabex.lk.presentation.registration.requisites

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money

sealed class RequisitesLoad(
    val productId: ProductId,
    val isAdditionalOfferFlow: Boolean,
    val jwt: JwtTokens?,
    val displayName: String = "",
    val money: Money = Money()
) {

    abstract val currency: Currency

    val image: ColoredImage?
        get() = when (this) {
            is Client -> item.image
            is Guest -> item.image
            is Info -> null
        }

    val productType: ProductType
        get() = when (this) {
            is Client -> item.identifier.type
            is Guest -> item.identifier.type
            is Info -> id.type
        }

    class Guest(
        val item: OrderItem,
        isAdditionalOfferFlow: Boolean,
        jwt: JwtTokens?,
        override val currency: Currency
    ) : RequisitesLoad(item.identifier, isAdditionalOfferFlow, jwt, item.displayName, item.money)

    class Client(
        val item: OrderItem,
        val collectionAnalyticsId: Long?,
        override val currency: Currency
    ) : RequisitesLoad(item.identifier, false, null, item.displayName, item.money)

    /**
     * No name or money is passed, so Info keeps the empty-name and Money() defaults.
     */
    class Info(
        val id: ProductId,
        val request: PurchaseRequest?,
        override val currency: Currency
    ) : RequisitesLoad(id, false, null)
}
