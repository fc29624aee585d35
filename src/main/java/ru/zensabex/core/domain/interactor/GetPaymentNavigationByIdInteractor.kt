/*
 * Contract that maps a product id to a PaymentNavigation result.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.product.ProductId

interface GetPaymentNavigationByIdInteractor {
    suspend operator fun invoke(id: ProductId): PaymentNavigation
}
