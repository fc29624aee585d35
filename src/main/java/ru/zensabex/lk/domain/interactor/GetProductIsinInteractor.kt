/*
 * Builds a comma-separated ISIN list for a product: issuer ISINs from the product structure come
 * first, then the ad product's own ISIN, with nulls dropped.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.domain.repository.ProductStructureRepository

class GetProductIsinInteractor(
    private val productStructureRepository: ProductStructureRepository,
    private val adsRepository: AdsRepository,
) {

    suspend operator fun invoke(id: ProductId): String {
        val isin = adsRepository.getFullAdsProduct(id = id).isin
        val structure = productStructureRepository.getStructure(id = id)
        // Issuers A and null plus own ISIN B give "A,B"; if every value is null the result is "".
        return (structure.issuer.map { it.isin } + isin).filterNotNull().joinToString(separator = ",")
    }
}
