/*
 * Loads the short ad products from the repository and keeps only those flagged as qualified, in
 * the order returned.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.repository.AdsRepository

class GetQualityProductBlockInteractor(
    private val adsRepository: AdsRepository,
) {
    suspend operator fun invoke(): List<ShortAdsProduct> {
        return adsRepository.getShortAdsProducts().filter { it.qualified }
    }
}
