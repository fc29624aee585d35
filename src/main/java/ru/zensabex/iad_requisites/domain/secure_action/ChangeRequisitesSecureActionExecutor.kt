/*
 * Runs a requisites change that must be confirmed by a code. requestCode asks the OTP repository
 * for a code under a fixed scope. action then passes the action's destination, its products and
 * the entered code to the IAD repository.
 */
package ru.zensabex.iad_requisites.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.repository.OtpRequestRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.iad_data.domain.IadRepository

class ChangeRequisitesSecureActionExecutor(
    private val action: ChangeRequisitesSecureAction,
    private val repository: IadRepository,
    private val otpRequestRepository: OtpRequestRepository
) : SecureActionExecutor {

    private val phone: MobilePhone = action.phone

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone> {
        otpRequestRepository.requestCode(scope())
        // Only the timeout from the default implementation is kept, so the phone returned is
        // always the action's own.
        val (timeout, _) = super.requestCode(resendCode)
        return timeout to phone
    }

    override suspend fun action(code: String): ChangeRequisitesResult {
        repository.changeRequisites(action.requisites, action.products, code)
        return ChangeRequisitesResult()
    }

    private fun scope(): String = "personal-data-change"
}
