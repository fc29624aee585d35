/*
 * Events the OTP screen handles: leaving, a finished OTP result, a disclaimer to show with an
 * optional token, or a PDF link.
 */
package ru.zensabex.lk.presentation.otp

import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult

sealed class OtpViewEvent {
    object GoBack : OtpViewEvent()
    class Success(val result: OtpResult) : OtpViewEvent()
    class ShowDisclaimer(val id: DisclaimerId, val jwt: Jwt?) : OtpViewEvent()
    class Pdf(val url: String) : OtpViewEvent()
}
