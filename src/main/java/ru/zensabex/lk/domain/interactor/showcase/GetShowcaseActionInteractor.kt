/*
 * Gathers what the showcase detail screen needs for one product into a ShowcaseDetailData. It
 * loads the full product, then asks the qualification and risk-banner interactors about it and
 * checks the active portfolio. These calls run one after another in the calling coroutine, and a
 * failure in any of them propagates to the caller. Dependencies fall back to Koin lookups when
 * they are not passed in.
 */
package ru.zensabex.lk.domain.interactor.showcase

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor

class GetShowcaseActionInteractor(
    private val adsRepository: AdsRepository =
        KoinJavaComponent.get(AdsRepository::class.java, null),
    private val qualificationInteractor: GetQualificationInteractor =
        KoinJavaComponent.get(GetQualificationInteractor::class.java, null),
    private val getRiskProfileBannerInteractor: GetRiskProfileBannerInteractor =
        KoinJavaComponent.get(GetRiskProfileBannerInteractor::class.java, null),
    private val getActiveProductsInPortfolioInteractor: GetActiveProductsInPortfolioInteractor =
        KoinJavaComponent.get(GetActiveProductsInPortfolioInteractor::class.java, null)
) {
    suspend operator fun invoke(id: ProductId): ShowcaseDetailData {
        val product = adsRepository.getFullAdsProduct(id)
        // Qualification is only requested for products that require it
        val qualification = product.takeIf { it.qualified }?.let { qualificationInteractor() }
        val banner = getRiskProfileBannerInteractor(product)

        val activeProducts = getActiveProductsInPortfolioInteractor()
        // Membership is checked by product id only, and an empty portfolio gives false.
        val alreadyInPortfolio = activeProducts.map { it.productId }.contains(id)

        return ShowcaseDetailData(product, qualification, banner, alreadyInPortfolio)
    }
}
