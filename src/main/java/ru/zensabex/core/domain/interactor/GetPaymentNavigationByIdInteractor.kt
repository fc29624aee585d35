package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.model.product.ProductId

interface GetPaymentNavigationByIdInteractor {
    /**
     * A null result means no navigation is produced for this id.
     */
    suspend fun invoke(id: ProductId): PaymentNavigation?
}
