/*
 * Runs a tariff change behind a one-time code, with both steps sending the same subscription and
 * tariff from the action. requestCode calls changeTariff without a code only on a resend, and
 * action calls it again with the entered code.
 */
package ru.zensabex.pro_notice.domain.secure

import kotlin.Pair
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository

class ProNoticeChangeTariffSecureActionExecutor(
    private val action: ProNoticeChangeTariffSecureAction,
    private val proNoticeRepository: ProNoticeRepository
) : SecureActionExecutor {
    override val otpDisclaimer: DisclaimerId
        get() = DisclaimerId.ProNotice

    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        // The first request goes straight to the inherited requestCode. A resend first repeats the
        // codeless changeTariff call.
        if (resendCode) {
            proNoticeRepository.changeTariff(action.subscriptionId, action.tariffId)
        }
        return super.requestCode(resendCode)
    }

    override suspend fun action(code: String): OtpResult {
        // Any exception from changeTariff propagates, so the result below is returned only after
        // the call completes.
        proNoticeRepository.changeTariff(action.subscriptionId, action.tariffId, code)
        return OtpResult.ProNoticeChangeTariffResult
    }
}
