/*
 * Loads one client offer by id, records it as viewed and read, and pairs it with the collection
 * order built from it. The offer is wrapped as a ShortCollection and passed to
 * GetCollectionOrderInteractor with a ClientOfferSource carrying the same id. The offer, its order
 * and the product set come back together as a Triple.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.offer.ClientOffer
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientOrder
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.ShowcaseHotspotsInfoRepository
import ru.zensabex.lk.domain.interactor.collections.GetCollectionOrderInteractor
import ru.zensabex.lk.domain.repository.ClientOfferRepository

class GetIndividualOfferByIdInteractor(
    private val clientOfferRepository: ClientOfferRepository,
    private val getCollectionOrderInteractor: GetCollectionOrderInteractor,
    private val dataActualityRepository: DataActualityRepository,
    private val showcaseHotspotsInfoRepository: ShowcaseHotspotsInfoRepository,
) {

    suspend operator fun invoke(offerId: Long): Triple<ClientOffer, ClientOrder.Collection?, Set<ProductId>> {
        val offer = clientOfferRepository.getClientOfferById(offerId)
        // These calls run after the fetch and before the order lookup. A failed fetch therefore
        // marks nothing, while a failed order lookup leaves the offer already marked as viewed and
        // read.
        dataActualityRepository.onClientOfferViewed()
        clientOfferRepository.markAsRead(offerId)
        showcaseHotspotsInfoRepository.markOfferRead(offerId)

        val collection = ShortCollection(offer)
        val purchaseSource = PurchaseSource.ClientOfferSource(offerId)
        val (order, productKinds) = getCollectionOrderInteractor(collection, purchaseSource)

        return Triple(offer, order, productKinds)
    }
}
