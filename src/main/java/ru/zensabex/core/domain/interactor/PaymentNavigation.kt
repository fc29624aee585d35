/*
 * Destination of a payment flow. Replenish is for a product the client already holds, with a
 * purchase request that defaults to null. Buy is for a presign product and carries a
 * passportRequired flag.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.registration.PurchaseRequest

sealed class PaymentNavigation {
    class Replenish(
            val shortProduct: ShortClientProduct,
            val purchaseRequest: PurchaseRequest? = null
    ) : PaymentNavigation()
    class Buy(
            val product: PresignProduct,
            val passportRequired: Boolean
    ) : PaymentNavigation()
}
