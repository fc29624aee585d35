/*
 * Chooses which risk profiling screen to open from an investor's risk profile. One path starts
 * from settings and can force the questionnaire. The other starts from a product showcase and
 * passes a strategy along. Both methods read only their arguments and keep no state.
 */
package ru.zensabex.feature.settings.presentation.sub.profile.hook

import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileWarningArgs
import ru.zensabex.lk.navigation.directions.RiskProfileDirections

internal class RiskProfileNavigatorImpl {

    fun getDirection(
        profile: InvestorRiskProfile,
        forceQuestions: Boolean
    ): RiskProfileDirections = when {
        // This branch comes first, so a forced request opens the questions even when a profile is
        // already defined.
        profile.riskProfilingAvailable && forceQuestions ->
            RiskProfileDirections.Quests(RiskProfileQuestsArgs())
        profile.riskProfilingAvailable && profile is InvestorRiskProfile.UndefinedRiskProfile ->
            RiskProfileDirections.RiskProfileWarningBottom(RiskProfileWarningArgs(null))
        // A defined profile reaches About unless profiling is available and questions are forced.
        profile is InvestorRiskProfile.RiskProfile -> RiskProfileDirections.About
        else -> RiskProfileDirections.Blocked
    }

    fun getShowcaseDirection(
        profile: InvestorRiskProfile,
        strategyId: StrategyId
    ): RiskProfileDirections = when {
        // When profiling is available, the warning carries the strategy whatever state the profile
        // is in.
        !profile.riskProfilingAvailable -> RiskProfileDirections.Blocked
        else -> RiskProfileDirections.RiskProfileWarningBottom(
            RiskProfileWarningArgs(strategyId)
        )
    }
}
