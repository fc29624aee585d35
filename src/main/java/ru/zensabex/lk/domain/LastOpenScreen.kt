/*
 * Sealed set of screens the app can record as last opened, each carrying the data needed to show
 * it again. The purchase-flow cases hold the product id and JWT tokens. AttachDocument wraps
 * another screen. PaymentConfirmation can be built field by field or from a guest order.
 */
package ru.zensabex.lk.domain

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.PurchaseRequisites
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.value_object.MobilePhone

sealed class LastOpenScreen {
    object Stub : LastOpenScreen()
    object Onboarding : LastOpenScreen()
    class Registration(val id: ProductId) : LastOpenScreen()
    class Requisites(val id: ProductId, val jwt: JwtTokens) : LastOpenScreen()
    class Payment(
        val id: ProductId,
        val jwt: JwtTokens,
        val bankRequisite: SaleDestination?= null,
    ) : LastOpenScreen()

    /**
     * Wraps any other LastOpenScreen, including another AttachDocument.
     */
    class AttachDocument(
        val screen: LastOpenScreen
    ) : LastOpenScreen()

    class PaymentConfirmation(
        val id: ProductId,
        val amount: Money,
        val request: PurchaseRequest,
        val phone: MobilePhone,
        val firstPurchase: GuestOrder.Purchase? = null,
        val publicOfficial: String?,
        val jwt: JwtTokens,
        val purchaseRequisites: PurchaseRequisites?,
        val isAdditionalOffer: Boolean,
        val requisites: SaleDestination?
    ) : LastOpenScreen() {

        /**
         * Copies the order item's id, amount and purchase request, plus the order's phone, tokens
         * and flags. The requisites come from the caller and default to null.
         */
        constructor(order: GuestOrder, requisites: SaleDestination? = null) : this(
            id = order.orderItem.identifier,
            amount = order.orderItem.money,
            request = order.orderItem.purchaseRequest,
            phone = order.phone,
            firstPurchase = order.firstPurchase,
            publicOfficial = order.publicOfficial,
            jwt = order.jwt,
            purchaseRequisites = order.purchaseRequisites,
            isAdditionalOffer = order.isAdditionalOffer,
            requisites = requisites
        )

        /**
         * Computed once at construction from id and request, after the primary constructor's
         * properties are assigned.
         */
        val specId = SpecProductId.from(id, request)
    }
}
