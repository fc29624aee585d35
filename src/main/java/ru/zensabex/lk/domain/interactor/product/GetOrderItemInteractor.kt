/*
 * Declares how an OrderItem is built for a product from a purchase request.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Money

/**
 * Интерактор создания модельки заказа
 *
 * */
interface GetOrderItemInteractor {

    /**
     * Callers may leave out amount, replenish and token; they then default to Money(), false and
     * null.
     */
    suspend operator fun invoke(
        specProductId: SpecProductId,
        request: PurchaseRequest,
        amount: Money = Money(),
        replenish: Boolean = false,
        token: String? = null
    ): OrderItem
}
