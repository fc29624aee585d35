/*
 * Runs a one-time-code check for a payment. The first requestCode call asks the repository for a
 * payment code and stores the returned reference id. Later resends reuse that id. action then
 * sends the entered code with the id and returns the account the payment used.
 */
package ru.zensabex.abaccount.domain.secure

import kotlin.Pair
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.core.domain.model.abaccount.ABReferenceId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone

internal class ABPaymentSecureActionExecutor(
    private val action: ABPaymentSecureAction,
    private val abAccountRepository: ABAccountRepository,
    private val analytics: ABAccountsAnalytics,
) : SecureActionExecutor {

    private var refId: ABReferenceId? = null

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        if (resendCode) {
            // Resending before any first request leaves refId null, and the !! then throws.
            abAccountRepository.resendCode(refId!!)
        } else {
            refId = abAccountRepository.requestPaymentOtp(
                action.identifier,
                action.account.number,
                action.amount,
            )
        }
        return super.requestCode(resendCode)
    }

    override suspend fun action(code: String): OtpResult {
        // This needs an earlier requestCode(false). Without it refId is null and this throws.
        abAccountRepository.confirmPayment(code, refId!!, action.identifier.isFund)
        return ABPaymentSecureActionResult(action.account)
    }

    override fun showMobilePhone(): Boolean = false

    override fun createAnalytics(): SecureActionAnalytics = analytics.paymentSecureActionAnalytics
}
