/*
 * Confirms a phone change with a one-time code, using an access token held by the action. A resend
 * repeats the change request without a code and clears cached investor data. action sends the code
 * with the same token, clears the cache again and reports the action's phone.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad.domain.ChangeContactsRepository

class ChangePhoneSecureActionExecutor(
    private val action: ChangePhoneSecureAction,
    private val repository: ChangeContactsRepository,
    private val investorStore: InvestorStore
) : SecureActionExecutor {

    private val phone: MobilePhone = action.phone

    // On resend the phone change request is repeated without a code
    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone> {
        // When resendCode is false, requestCode makes no repository call and clears nothing.
        if (resendCode) {
            repository.changePhone(phone, accessToken = action.accessToken)
            investorStore.clear()
        }
        return super.requestCode(resendCode).first to phone
    }

    override suspend fun action(code: String) =
        repository
            .changePhone(phone, code, action.accessToken)
            .also { investorStore.clear() }
            .let { ChangePhoneResult(phone) }
}
