/*
 * Saves questionnaire answers, each question id mapped to its set of chosen answer ids, then
 * returns the investor risk profile from the same repository.
 */
package ru.zensabex.lk.risk_profile.domain.interactor

import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository

class GetRiskProfileAnswersInteractor(
        private val riskProfileRepository: RiskProfileRepository,
) {
    suspend operator fun invoke(answers: Map<RiskQuestionId, Set<RiskAnswerId>>): InvestorRiskProfile {
        riskProfileRepository.saveProfileResults(answers)
        // This runs only after the save returns, so if saving throws, no profile is fetched.
        return riskProfileRepository.getInvestorProfile(true)
    }
}
