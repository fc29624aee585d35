/*
 * One-off screen events; ShowReplenish carries the chosen client product and an optional purchase
 * request, null by default.
 */
package ru.zensabex.lk.presentation.product

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest

sealed class ProductSelectEvent {
    class ShowReplenish(val shortClientProduct: ShortClientProduct, val request: PurchaseRequest? = null) :
        ProductSelectEvent()
}
