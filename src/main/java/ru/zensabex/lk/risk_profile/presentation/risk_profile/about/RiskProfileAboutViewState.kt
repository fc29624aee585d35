/*
 * Holds the about screen's risk profile and derives whether the screen is enabled.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.about

import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

data class RiskProfileAboutViewState(
    val investorProfile: InvestorRiskProfile.RiskProfile,
) {
    /**
     * A body property, so it is left out of equals and the copy parameters.
     */
    val enabled: Boolean = investorProfile.riskProfilingAvailable
}
