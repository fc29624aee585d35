/*
 * Submits an investor qualification that a one-time code confirms, then reports it to the CRM with
 * the questionnaire id. A failure while submitting the qualification reaches the caller. A failure
 * in the CRM step is absorbed.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.lk.domain.interactor.crm.SendCrmEventInteractor
import ru.zensabex.lk.domain.model.Crm
import ru.zensabex.lk.domain.model.crm_events.client.qual.SendOnlineQualificationEvent

class QualificationInteractor(
    private val sendCrmEventInteractor: SendCrmEventInteractor = get(SendCrmEventInteractor::class.java),
    private val qualificationRepository: InvestorQualificationRepository =
        get(InvestorQualificationRepository::class.java),
) {
    suspend operator fun invoke(action: SecureAction.Qualification, code: String): OtpResult.QualificationResult {
        // If this throws, sendCrm never runs and the exception reaches the caller.
        qualificationRepository.sendQualification(code, action.files)
        // The returned Result is ignored, so CRM errors never change the outcome.
        sendCrm()
        return OtpResult.QualificationResult
    }

    // Failures of the CRM notification are captured and do not affect the qualification result
    private suspend fun sendCrm(): Result<Crm?> = runCatching {
        // The qualification is re-read after the submission. A null questionnaireId is sent as an
        // empty string rather than skipping the event.
        val questionnaireId = qualificationRepository.getInvestorQualification().questionnaireId ?: ""
        val event = SendOnlineQualificationEvent(questionnaireId)
        sendCrmEventInteractor(event)
    }
}
