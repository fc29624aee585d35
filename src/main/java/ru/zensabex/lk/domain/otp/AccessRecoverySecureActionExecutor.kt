/*
 * Runs the access-recovery OTP flow for one stored RecoveryInfo. requestCode asks OtpRepository to
 * send a recovery code, turns any ApiError into a RequestCodeResultException carrying a recovery
 * result, and then returns what the SecureActionExecutor default gives. action sends the entered
 * code with the same RecoveryInfo to SecurityRepository and wraps the answer as a success. The
 * phone number is never shown.
 */
package ru.zensabex.lk.domain.otp

import kotlin.Pair
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.RequestCodeResultException
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.domain.repository.OtpRepository
import ru.zensabex.lk.domain.repository.SecurityRepository
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureActionResult
import ru.zensabex.lk.recovery.domain.RecoveryInfo
import ru.zensabex.lk.recovery.domain.RecoveryInfoResult

class AccessRecoverySecureActionExecutor(
    private val recoveryInfo: RecoveryInfo,
    private val otpRepository: OtpRepository,
    private val securityRepository: SecurityRepository,
) : SecureActionExecutor {

    override fun showMobilePhone(): Boolean = false
    override val otpDisclaimer: DisclaimerId = DisclaimerId.AccessRecovery

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        try {
            otpRepository.getRecoveryAccessCode(recoveryInfo)
        } catch (ex: ApiError.TryRecoveryError) {
            throw RequestCodeResultException(AccessRecoverySecureActionResult.TryRecoveryError)
        } catch (ex: ApiError) {
            throw RequestCodeResultException(AccessRecoverySecureActionResult.Error(ex.message))
        }
        // This line is reached only when the code request did not throw.
        return super.requestCode(resendCode)
    }

    override suspend fun action(code: String): OtpResult {
        val result: RecoveryInfoResult = securityRepository.recoveryPassword(recoveryInfo, code)
        return AccessRecoverySecureActionResult.Success(result)
    }
}
