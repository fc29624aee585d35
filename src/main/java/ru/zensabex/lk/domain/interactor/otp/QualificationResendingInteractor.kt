/*
 * Completes the OTP step for re-sending qualification documents: the entered code and the action's
 * result go to the qualification repository, then the fixed qualification result comes back.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository

class QualificationResendingInteractor(
    private val qualificationRepository: InvestorQualificationRepository =
        KoinJavaComponent.get(InvestorQualificationRepository::class.java),
) {

    suspend operator fun invoke(action: SecureAction.QualificationResending, code: String): OtpResult.QualificationResult {
        qualificationRepository.resendQualificationDocuments(code, action.result)
        // Reached only if the repository call returns without throwing.
        return OtpResult.QualificationResult
    }
}
