/*
 * Declares the suspending operations for risk-profile questionnaire data: loading questions and
 * the investor profile, saving answers, confirming them with a questionnaire id and signature,
 * fetching the resulting document as a Uri, and keeping the current profile.
 */
package ru.zensabex.data.risk_profile.domain.repository

import android.net.Uri
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion

interface RiskProfileRepository {
    suspend fun getQuestions(): List<RiskProfileQuestion>
    suspend fun getInvestorProfile(forceReload: Boolean = false): InvestorRiskProfile
    /**
     * Each question id maps to a set of answer ids, so one question can carry several chosen
     * answers.
     */
    suspend fun saveProfileResults(answers: Map<RiskQuestionId, Set<RiskAnswerId>>): Unit
    suspend fun confirmProfileResults(questionnaireId: String, signature: String): Unit
    suspend fun getRiskProfileDocument(questionnaireId: String): Uri
    suspend fun keepRiskProfile(): Unit
}
