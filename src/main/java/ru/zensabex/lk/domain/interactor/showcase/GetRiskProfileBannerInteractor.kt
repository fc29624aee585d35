/*
 * Decides whether a product's detail view should carry a risk-profile banner. A banner is built
 * only when the product declares a required risk profile, the purchase operation for it is a Buy,
 * and the investor's current profile id differs from the required one.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.payment.PurchaseOperation
import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.core.domain.payment.GetPurchaseOperation
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.domain.showcase.ShowcaseRiskProfileBanner

class GetRiskProfileBannerInteractor(
    private val riskRepository: RiskProfileRepository,
    private val getPurchaseOperation: GetPurchaseOperation
) {
    suspend operator fun invoke(ads: FullAdsProduct): ShowcaseRiskProfileBanner? {
        val necessity = ads.riskProfileNecessity ?: return null
        val profile = riskRepository.getInvestorProfile()

        if (isNewProductPurchase(PresignProduct(ads))) {
            // A profile that is not InvestorRiskProfile.RiskProfile yields a null id here, so it
            // never matches a non-null required id and gets the banner.
            return if (necessity.profileId != (profile as? InvestorRiskProfile.RiskProfile)?.riskProfileId) {
                ShowcaseRiskProfileBanner(profile, necessity.profileName, ads.displayName)
            } else null
        }
        return null
    }

    private suspend fun isNewProductPurchase(product: PresignProduct): Boolean {
        return getPurchaseOperation(product) is PurchaseOperation.Buy
    }
}
