/*
 * Holds the result screen's risk profile and optional product, and derives from them whether the
 * profile meets the product's requirement.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

data class RiskProfileResultViewState(
    val riskProfile: InvestorRiskProfile,
    val product: FullAdsProduct? = null
) {

    /**
     * This is evaluated on construction, so a null noSignedProfile throws here.
     */
    val noSignedProfile = riskProfile.noSignedProfile!!
    val qualified = riskProfile.qualified
    val riskProfileId = (riskProfile as? InvestorRiskProfile.RiskProfile)?.riskProfileId
    val productRiskProfileGood: Boolean?
        get() {
            // Null when there is no product or no requirement; for example, profile id 3 against a
            // required 2 gives true.
            return product?.riskProfileNecessity?.let { necessity ->
                noSignedProfile.riskProfileId.id >= necessity.profileId.id
            }
        }
}
