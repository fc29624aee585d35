/*
 * Commands from the view model to the sheet: ShowFinal carries the final screen's args, and Otp
 * carries the action to confirm.
 */
package ru.zensabex.lk.referral.presentation.bottom

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs

sealed class BuyReferralViewEvent {
    class ShowFinal(val args: ReferralFinalArgs) : BuyReferralViewEvent()
    class Otp(val action: SecureAction) : BuyReferralViewEvent()
}
