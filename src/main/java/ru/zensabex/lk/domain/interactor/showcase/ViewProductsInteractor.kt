/*
 * Records a product view for authorized clients only, updating hotspot info first and then
 * last-seen tracking.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.repository.LastSeeProductsRepository

class ViewProductsInteractor(
    private val userContext: UserContext,
    private val lastSeeProductsRepository: LastSeeProductsRepository,
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository
) {
    suspend operator fun invoke(id: Long, productId: ProductId) {
        if (!userContext.isAuthorizedClient) {
            return
        }

        // Each call is wrapped separately, so a failure in the hotspot update neither throws nor
        // stops the view date from being sent.
        runCatching {
            showcaseHotspotsInfoRepository.productViewed(
                productId = productId
            )
        }
        runCatching {
            lastSeeProductsRepository.sendViewDateProduct(productId = id)
        }
    }
}
