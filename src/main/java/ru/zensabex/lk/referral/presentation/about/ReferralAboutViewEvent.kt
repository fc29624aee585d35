/*
 * Events posted to the referral about view: open a web page, start a secure confirmation, or show
 * the final screen.
 */
package ru.zensabex.lk.referral.presentation.about

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs

sealed class ReferralAboutViewEvent {
    class OpenWebView(val url: String) : ReferralAboutViewEvent()
    class Otp(val action: SecureAction) : ReferralAboutViewEvent()
    class ShowFinal(val args: ReferralFinalArgs) : ReferralAboutViewEvent()
}
