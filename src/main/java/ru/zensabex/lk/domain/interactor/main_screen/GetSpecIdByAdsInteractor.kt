/*
 * Resolves an ad's product identifier and, when the user holds that product in an open state on
 * the day dashboard, its spec product id as well, so callers get a product id in every case and a
 * spec id only for open holdings.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.AdsRepository

class GetSpecIdByAdsInteractor(
    private val adsRepository: AdsRepository,
    private val getDayDashboardInteractor: GetDayDashboardInteractor
) {

    suspend operator fun invoke(
        id: Long
    ): Pair<ProductId, SpecProductId?> {
        // The ads repository is asked first because its identifier is the key for the dashboard
        // lookup below.
        val productId = adsRepository.getShortProduct(id).identifier
        val specProductId =
            getDayDashboardInteractor().findProductOrNull(productId)?.takeIf {
                // Closed products yield null, the same result as when the product is not on the
                // dashboard at all.
                !it.isClosed()
            }?.specProductId

        return productId to specProductId
    }
}
