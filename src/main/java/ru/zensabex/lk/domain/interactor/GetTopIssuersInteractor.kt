/*
 * Maps each requested product id to the issuers of the short ads product with that identifier. Ids
 * with no matching product are left out.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.ImagedStructure
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository

class GetTopIssuersInteractor(private val adsRepository: AdsRepository) {

    /**
     * contains scans ids for each product. If products share an identifier, the last one's issuers
     * win.
     */
    suspend operator fun invoke(ids: List<ProductId>): Map<ProductId, List<ImagedStructure>> =
        adsRepository.getShortAdsProducts()
            .filter { ids.contains(it.identifier) }
            .associate { it.identifier to it.issuers }

}
