/*
 * Confirms a change of the actual address with a one-time code. requestCode first asks for a code
 * under a fixed scope, then returns the first value from the default flow paired with the action's
 * phone. action sends the address form and the code, clears cached investor data and returns an
 * empty result.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.repository.OtpRequestRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad_data.domain.IadRepository

class ChangeFactAddressSecureActionExecutor(
    private val action: ChangeFactAddressSecureAction,
    private val repository: IadRepository,
    private val investorStore: InvestorStore,
    private val otpRequestRepository: OtpRequestRepository
) : SecureActionExecutor {

    private val phone: MobilePhone = action.phone

    // The OTP is requested for the action's scope before the default flow runs
    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone> {
        otpRequestRepository.requestCode(scope())
        return super.requestCode(resendCode).first to phone
    }

    /**
     * If changeFactAddress throws, the store is not cleared and no result is built.
     */
    override suspend fun action(code: String) =
        repository
            .changeFactAddress(action.factAddress, code)
            .also { investorStore.clear() }
            .let { ChangeFactAddressResult() }

    private fun scope() =
        "personal-data-change"
}
