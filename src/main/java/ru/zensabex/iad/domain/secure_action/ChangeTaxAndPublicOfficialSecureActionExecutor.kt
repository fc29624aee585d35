/*
 * Runs a data change that needs a confirmation code. requestCode first asks the OTP repository for
 * a code under a fixed scope, then takes the attempts count from the inherited logic. action sends
 * the form and the entered code to the repository, then clears the investor store. Both methods
 * get the phone and form from the same action object.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.repository.OtpRequestRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.store.InvestorStore
import ru.zensabex.iad_data.domain.IadRepository

/**
 * Редактирование налоговых данных и публичности человека с подтверждением кодом.
 */
class ChangeTaxAndPublicOfficialSecureActionExecutor(
    private val action: ChangeTaxAndPublicOfficialSecureAction,
    private val repository: IadRepository,
    private val investorStore: InvestorStore,
    private val otpRequestRepository: OtpRequestRepository,
) : SecureActionExecutor {

    /**
     * Read once from the action when the executor is built; it is the phone that requestCode
     * reports.
     */
    private val phone: MobilePhone

    init {
        phone = action.phone
    }

    /**
     * This member and the two after it only pass through to the inherited defaults.
     */
    override fun createAnalytics(): SecureActionAnalytics {
        return super.createAnalytics()
    }

    override val otpDisclaimer: DisclaimerId?
        get() = super.otpDisclaimer

    override fun showMobilePhone(): Boolean {
        return super.showMobilePhone()
    }

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone> {
        otpRequestRepository.requestCode(scope())

        // Only the attempts count is kept; the phone from the parent call is replaced by this
        // action's phone.
        val (attemptsLeft, _) = super.requestCode(resendCode)

        return attemptsLeft to phone
    }

    override suspend fun action(code: String): ChangeTaxAndPublicOfficialSecureActionResult {
        // If this call throws, the store is not cleared and no result is returned.
        repository.changeTaxAndPublicOfficial(form = action.form, code = code)
        investorStore.clear()
        return ChangeTaxAndPublicOfficialSecureActionResult()
    }

    /**
     * The same scope string is used on every code request, including resends.
     */
    private fun scope(): String = "personal-data-change"
}
