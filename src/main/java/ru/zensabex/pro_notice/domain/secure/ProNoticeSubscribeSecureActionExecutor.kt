/*
 * Runs a subscription activation behind a one-time code. Both steps send the same four values from
 * ProNoticeSubscribeSecureAction to subscribeActivation. requestCode sends them without a code
 * only on a resend, and action sends them with the entered code.
 */
package ru.zensabex.pro_notice.domain.secure

import kotlin.Pair
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository

class ProNoticeSubscribeSecureActionExecutor(
    private val action: ProNoticeSubscribeSecureAction,
    private val proNoticeRepository: ProNoticeRepository
) : SecureActionExecutor {
    override val otpDisclaimer: DisclaimerId
        get() = DisclaimerId.ProNotice

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        // On the first request nothing is sent from here and the inherited requestCode handles it.
        // A resend first repeats the codeless activation call.
        if (resendCode) {
            proNoticeRepository.subscribeActivation(
                subscriptionId = action.subscriptionId,
                tariffId = action.tariffId,
                enabledContracts = action.enabledContracts,
                disabledContracts = action.disabledContracts,
            )
        }
        return super.requestCode(resendCode)
    }

    override suspend fun action(code: String): OtpResult {
        // This is the same call as in requestCode with the code added, so the action fields must
        // not change between the two steps.
        proNoticeRepository.subscribeActivation(
            subscriptionId = action.subscriptionId,
            tariffId = action.tariffId,
            enabledContracts = action.enabledContracts,
            disabledContracts = action.disabledContracts,
            code = code,
        )
        // This is reached only if subscribeActivation returns without throwing.
        return OtpResult.ProNoticeSubscribeResult
    }
}
