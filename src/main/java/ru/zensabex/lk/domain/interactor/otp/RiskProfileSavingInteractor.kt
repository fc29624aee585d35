/*
 * Confirms risk profile results after OTP: the action's questionnaire id and the signature go to
 * the risk repository, then the fixed risk profile result is returned.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository

class RiskProfileSavingInteractor(
    private val riskRepository: RiskProfileRepository,
) {

    suspend operator fun invoke(action: SecureAction.RiskProfile, signature: String): OtpResult.RiskProfileResult {
        riskRepository.confirmProfileResults(action.questionnaireId, signature)
        return OtpResult.RiskProfileResult
    }
}
