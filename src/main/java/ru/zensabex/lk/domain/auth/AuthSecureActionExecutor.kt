/*
 * Runs the OTP step of a login. requestCode can re-trigger sending, and action resubmits the same
 * credentials with the entered code, then wraps the returned account in an AuthSecureActionResult.
 * Both paths go through getAccount, which picks the phone or login repository call by credential
 * type.
 */
package ru.zensabex.lk.domain.auth

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.value_object.MobilePhone

class AuthSecureActionExecutor(
    private val credentials: Credentials,
    private val reissueTtl: Int,
    private val phone: MobilePhone?,
    private val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java)
) : SecureActionExecutor {

    /**
     * The phone is shown only when one was passed in.
     */
    override fun showMobilePhone(): Boolean = phone != null

    /**
     * Always returns the fixed reissueTtl and a null phone, and any repository error from the
     * resend reaches the caller.
     */
    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        // при повторной отправке заново запрашиваем аккаунт, чтобы сервер выслал новый код
        if (resendCode) {
            // The returned account is discarded, because only the request itself matters here, and
            // it is sent with no code.
            getAccount(credentials, null)
        }

        // ttl для повторной передачи кода потверждения
        return Pair(reissueTtl, null)
    }

    override suspend fun action(code: String): OtpResult {
        // получение пользователя
        val account = getAccount(credentials, code)
        // результат
        return AuthSecureActionResult(
            account = account,
            credentials = credentials
        )
    }

    /**
     * Pincode credentials are not handled here and throw IllegalStateException through error().
     */
    private suspend fun getAccount(
        credentials: Credentials,
        code: String?
    ): AuthAccountInfo {
        return when (credentials) {
            is Credentials.ByPhone -> {
                authRepository.getAccountByPhone(
                    phone = credentials.phone,
                    password = credentials.password,
                    code = code
                )
            }
            is Credentials.ByLogin -> {
                authRepository.getAccountByLogin(
                    login = credentials.login,
                    password = credentials.password,
                    code = code
                )
            }
            is Credentials.Pincode -> error("не должны тут оказываться")
        }
    }
}
