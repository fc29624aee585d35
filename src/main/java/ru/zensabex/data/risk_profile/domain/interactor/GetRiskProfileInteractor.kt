/*
 * Loads the investor's risk profile and recomputes whether risk profiling is available by
 * combining a feature flag, a scope check and the repository's own flag. The repository result is
 * rebuilt as the same subtype. Its other values are passed through and only the availability flag
 * is replaced. Callers therefore see risk profiling as available only when all three checks pass.
 */
package ru.zensabex.data.risk_profile.domain.interactor

import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetRiskProfileInteractor(
    private val riskRepository: RiskProfileRepository,
    private val featureToggler: FeatureToggler,
    private val scopeStrategy: ScopeStrategy
) {

    suspend operator fun invoke(): InvestorRiskProfile {
        // Both checks are stored in vals before the repository call, so each always runs, even
        // when the other is false.
        val isRiskFlowEnabled = featureToggler.isEnabled(Feature.RISK_PROFILE)
        val isScopeAvailable = scopeStrategy.scopeIsAvailable(ScopeType.RISK_PROFILE)
        val profile = riskRepository.getInvestorProfile()
        // Example: the feature is on and the scope is available, but
        // profile.riskProfilingAvailable is false, so the result is false. Any single false check
        // disables risk profiling.
        val riskProfilingAvailable = isRiskFlowEnabled && isScopeAvailable && profile.riskProfilingAvailable
        // This when is used as an expression with no else branch. It compiles only while these two
        // cases cover InvestorRiskProfile, so a new subtype needs a branch here.
        return when (profile) {
            is InvestorRiskProfile.UndefinedRiskProfile -> {
                InvestorRiskProfile.UndefinedRiskProfile(
                    riskProfilingAvailable,
                    profile.segment,
                    profile.noSignedProfile
                )
            }

            is InvestorRiskProfile.RiskProfile -> {
                InvestorRiskProfile.RiskProfile(
                    profile.riskProfileId,
                    profile.qualified,
                    riskProfilingAvailable,
                    profile.segment,
                    profile.questionnaireId,
                    profile.needRepeatRisk,
                    profile.riskProfileName,
                    profile.riskProfileDesc,
                    profile.noSignedProfile
                )
            }
        }
    }
}
