/*
 * Builds an order item for a purchase by loading the client's product info for a spec product id,
 * then converting it together with the purchase details.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.model.registration.toOrderItem
import ru.zensabex.core.domain.payment.Money

internal class GetOrderItemInteractorImpl(
    private val getProductInfoInteractor: GetProductInfoInteractor
) : GetOrderItemInteractor {

    override suspend operator fun invoke(
        specProductId: SpecProductId,
        request: PurchaseRequest,
        amount: Money,
        replenish: Boolean,
        token: String?
    ): OrderItem {
        // The token may be null and is passed on unchanged to the product info lookup.
        val clientProductInfo =
            getProductInfoInteractor(specProductId, token = token)
        return clientProductInfo.toOrderItem(request, amount, replenish)
    }
}
