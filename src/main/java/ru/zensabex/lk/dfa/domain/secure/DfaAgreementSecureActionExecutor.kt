/*
 * Runs the one-time-code flow for signing the DFA agreement. requestCode gets a code from the DFA
 * repository and stores its reference id. action then signs the agreement through the account
 * repository with that id and the entered code, so requestCode must run first on the same
 * instance.
 */
package ru.zensabex.lk.dfa.domain.secure

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.dfa.domain.repository.DfaRepository

internal class DfaAgreementSecureActionExecutor(
    private val dfaRepository: DfaRepository,
    private val abAccountRepository: ABAccountRepository,
) : SecureActionExecutor {

    /**
     * Null until requestCode runs, and action reads it with !!, so calling action before any code
     * was requested throws.
     */
    private var refId: ABReferenceId? = null

    override val otpDisclaimer: DisclaimerId
        get() = DisclaimerId.DfaAgreement

    override suspend fun requestCode(
        resendCode: Boolean,
    ): Pair<Int, MobilePhone?> {
        val (referenceId, phone) = dfaRepository.requestOtp()
        refId = referenceId
        // Keeps the number from the base requestCode but returns the phone from the repository
        // instead.
        return super.requestCode(resendCode).first to phone
    }

    override suspend fun action(code: String): OtpResult {

        abAccountRepository.signOtpAgreement(
            refId = refId!!,
            code = code,
        )

        return DfaAgreementSecureActionResult(true)
    }
}
