/*
 * Confirms an email change with a one-time code. requestCode asks for a code under a fixed scope
 * and pairs the first value from the default flow with the action's phone. action then submits the
 * email together with the code.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.repository.OtpRequestRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad_data.domain.IadRepository

class ChangeEmailSecureActionExecutor(
    private val action: ChangeEmailSecureAction,
    private val repository: IadRepository,
    private val investorStore: InvestorStore,
    private val otpRequestRepository: OtpRequestRepository
) : SecureActionExecutor {

    private val phone: MobilePhone = action.phone

    // The OTP is requested for the action's scope before the default flow runs
    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone> {
        otpRequestRepository.requestCode(action.scope())
        return super.requestCode(resendCode).first to phone
    }

    /**
     * The investor store is cleared only after changeEmail returns, so if it throws, the cached
     * data stays and no result is built. The repository's return value is dropped in favour of a
     * result holding the email.
     */
    override suspend fun action(code: String) =
        repository
            .changeEmail(action.email, code)
            .also { investorStore.clear() }
            .let { ChangeEmailResult(action.email) }

    private fun ChangeEmailSecureAction.scope() =
        "personal-data-change"
}
