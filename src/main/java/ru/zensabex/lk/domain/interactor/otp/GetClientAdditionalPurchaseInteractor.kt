/*
 * Decides whether to offer a client an extra ads product after a purchase. invoke reads
 * final-replenish info for the product, then checkAndGetAdsProduct checks the day dashboard and
 * the available ads products for the offered id. Any missing piece yields Unavailable.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.ClientAdditionalPurchase
import ru.zensabex.lk.domain.interactor.showcase.GetAvailableAdsProductsInteractor
import ru.zensabex.lk.domain.repository.FinalReplenishRepository

class GetClientAdditionalPurchaseInteractor(
    private val finalReplenishRepository: FinalReplenishRepository,
    private val getAvailableAdsProductsInteractor: GetAvailableAdsProductsInteractor,
    private val getDayDashboardInteractor: GetDayDashboardInteractor,
) {

    suspend operator fun invoke(id: ProductId, source: PurchaseSource?): ClientAdditionalPurchase {
        // Purchases from a client offer never get a cross-sale offer.
        if (source is PurchaseSource.ClientOfferSource) return ClientAdditionalPurchase.Unavailable
        // Repository failures are swallowed, so an error and a missing record both end in
        // Unavailable.
        val finalReplenishInfo = runCatching {
            finalReplenishRepository.getFinalReplenishInfo(id)
        }.getOrNull() ?: return ClientAdditionalPurchase.Unavailable
        val optionalCrossSaleOfferProduct = checkAndGetAdsProduct(finalReplenishInfo.offerId) ?: return ClientAdditionalPurchase.Unavailable
        return ClientAdditionalPurchase.Offer(
            optionalCrossSaleOfferProduct,
            finalReplenishInfo.title,
            finalReplenishInfo.text,
        )
    }

    private suspend fun checkAndGetAdsProduct(id: ProductId): ShortAdsProduct? {
        val dayDashboard = getDayDashboardInteractor()
        // Only open products count, so a closed product with the same id does not block the offer.
        val crossSaleOfferPurchased =
            dayDashboard.getProducts().filter { !it.isClosed() }.map { it.productId }.any { it == id }
        val optionalCrossSaleAvailableOffers = if (!crossSaleOfferPurchased) {
            getAvailableAdsProductsInteractor()
        } else return null
        // Returns null when the offered id is not among the available products.
        return optionalCrossSaleAvailableOffers.firstOrNull { it.identifier == id }
    }

}
