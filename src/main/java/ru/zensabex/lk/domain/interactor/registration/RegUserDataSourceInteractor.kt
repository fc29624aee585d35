/*
 * Chooses which registration data source to offer for a given product.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.domain.model.product.ProductId

interface RegUserDataSourceInteractor {
    suspend operator fun invoke(id: ProductId): RegUserDataSource
}
