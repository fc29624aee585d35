/*
 * Returns the recently seen products that are still available, in the order the repository stores
 * them.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

class GetLastSeeProductsInteractor(
    private val lastSeeProductsRepository: LastSeeProductsRepository,
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
) {

    suspend operator fun invoke(): List<ShortAdsProduct> {
        val lastSeeProducts = lastSeeProductsRepository.getLastSeeProducts()

        // The filter drops ids that are no longer available, and sorting by each id's index keeps
        // the stored order: stored [7, 3] with both available gives 7, then 3.
        return getAvailableAdsProductsInteractor()
            .filter { it.id in lastSeeProducts }
            .sortedBy { lastSeeProducts.indexOf(it.id) }
    }
}
