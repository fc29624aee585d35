/*
 * Defines the one-shot events the referral main screen's view model posts to its view: opening the
 * about and final screens, sharing an invite message, starting an OTP-confirmed action, opening a
 * web page and showing the thanks sheet.
 */
package ru.zensabex.lk.referral.presentation.main

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.referral.presentation.about.ReferralAboutArgs
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs

sealed class ReferralMainViewEvent {
    class NavigateAbout(
        val args: ReferralAboutArgs
    ) : ReferralMainViewEvent()

    class Share(
        val message: String
    ) : ReferralMainViewEvent()

    class Otp(
        val action: SecureAction
    ) : ReferralMainViewEvent()

    class ShowFinal(
        val args: ReferralFinalArgs
    ) : ReferralMainViewEvent()

    class OpenWebView(
        val url: String
    ) : ReferralMainViewEvent()

    class ShowThanksBottom(
        val referralProductInPortfolio: Boolean
    ) : ReferralMainViewEvent()
}
