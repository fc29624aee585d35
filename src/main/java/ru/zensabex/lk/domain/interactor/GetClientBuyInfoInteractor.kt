/*
 * Decides whether replenishing a fund holding needs documents: true only when a fund product is
 * present, some product carries a fund id, and the repository requires documents for that fund.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.model.product.ShortAdsProduct

class GetClientBuyInfoInteractor(
    private val fundDocumentRepository: FundDocumentRepository,
) {

    suspend operator fun invoke(products: List<ShortAdsProduct>): Boolean {
        val pifProduct = products.find { it.type.isPif }
        // The fund id comes from the first product that has one, which need not be the fund
        // product found above.
        val pifId = products.asSequence().mapNotNull { it.identifier.fundId }.firstOrNull()
        val pifAgreementExists = pifId != null

        return pifProduct != null && pifAgreementExists && fundDocumentRepository.isDocumentsRequiredForReplenish(pifId.value)
    }
}
