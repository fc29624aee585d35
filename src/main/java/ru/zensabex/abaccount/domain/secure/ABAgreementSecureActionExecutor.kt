/*
 * Confirms the agreement signing with a one-time code. requestCode gets a reference id from the
 * repository and stores it, replacing the old one on every resend. action then signs with that id
 * and the entered code, applies the ACCAB agreement and returns a fresh account status.
 * requestCode must therefore complete before action runs.
 */
package ru.zensabex.abaccount.domain.secure

import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone

class ABAgreementSecureActionExecutor(
    private val abAccountRepository: ABAccountRepository,
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor,
    private val agreementRepository: AgreementRepository,
    private val analytics: ABAccountsAnalytics,
) : SecureActionExecutor {
    private var refId: ABReferenceId? = null

    override val otpDisclaimer: DisclaimerId get() = DisclaimerId.ABAccountAgreement

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        val pair = abAccountRepository.requestOtp()
        refId = pair.first
        val phone = pair.second
        // The first value comes from the base implementation; only the phone is swapped for the
        // one the repository returned.
        return super.requestCode(resendCode).let { it.first to phone }
    }

    override suspend fun action(code: String): OtpResult {
        // Throws NullPointerException if action runs before any code was requested.
        val refId = refId!!
        abAccountRepository.signOtpAgreement(refId, code)

        agreementRepository.applyAgreement(AgreementType.ACCAB)
        // This runs after signing and applying, so the status it returns already reflects the
        // signed agreement.
        val status = getABAccountStatusInteractor()
        return AbAgreementSecureActionResult(status)
    }

    override fun createAnalytics(): SecureActionAnalytics {
        return analytics.agreementSecureActionAnalytics
    }
}
