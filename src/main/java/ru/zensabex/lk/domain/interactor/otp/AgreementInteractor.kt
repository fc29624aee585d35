/*
 * Completes an agreement-signing action once the user has entered the confirmation code. It signs
 * the EDF agreement with that code, refreshes the account info using the action's refresh token,
 * and wraps the signing status in an OtpResult.
 */
package ru.zensabex.lk.domain.interactor.otp

import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.repository.AuthRepository

class AgreementInteractor(
    private val repository: AgreementRepository,
    private val authRepository: AuthRepository,
    private val updateAccountInfoInteractor: UpdateAccountInfoInteractor
) {
    suspend operator fun invoke(action: SecureAction.Agreement, code: String): OtpResult {
        // The agreement type is always EDF, whatever the action holds. If signing throws, the
        // account refresh below never runs and the error reaches the caller.
        val status = repository.signAgreement(type = AgreementType.EDF, code = code)

        // Refresh the stored account info after signing
        updateAccountInfoInteractor(authRepository.getAccountByRefreshToken(action.token))

        return OtpResult.AgreementSignResult(status)
    }
}
