/*
 * State for the warning bottom sheet: the investor profile plus optional showcase info, with two
 * derived values.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom

import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

internal data class RiskProfileWarniingState(
    val investorRiskProfile: InvestorRiskProfile,
    val info: ShowcaseRiskInfo?,
) {
    /**
     * Null unless the profile is the RiskProfile subtype.
     */
    val userProfile = investorRiskProfile as? InvestorRiskProfile.RiskProfile
    /**
     * True exactly when showcase info was supplied.
     */
    val cameFromShowcase = info != null
}
