/*
 * Navigation events the passport-confirmation view model posts: open the passport screen or
 * success with IadArgs, or start OTP with a ChangeRequisitesSecureAction.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport

import ru.zensabex.iad_requisites.domain.secure_action.ChangeRequisitesSecureAction
import ru.zensabex.lk.navigation.args.IadArgs

sealed class IadPassportConfirmViewEvent {
    class NavigateToPassportIad(val args: IadArgs) : IadPassportConfirmViewEvent()
    class ToOtp(val action: ChangeRequisitesSecureAction) : IadPassportConfirmViewEvent()
    class ToSuccess(val args: IadArgs) : IadPassportConfirmViewEvent()
}
