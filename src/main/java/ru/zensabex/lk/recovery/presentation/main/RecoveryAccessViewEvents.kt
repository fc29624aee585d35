/*
 * Defines the one-time events the recovery view model posts to its screen: close it, open the
 * final screen with given arguments, show an error text, or start an OTP check for a phone.
 */
package ru.zensabex.lk.recovery.presentation.main

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureAction
import ru.zensabex.lk.recovery.presentation.final_screen.RecoveryFinalArgs

internal sealed class RecoveryAccessViewEvents {
    object Close : RecoveryAccessViewEvents()
    class ShowFinal(val args: RecoveryFinalArgs) : RecoveryAccessViewEvents()
    class ShowErrorNotification(val message: String) : RecoveryAccessViewEvents()
    class ShowOtp(val action: AccessRecoverySecureAction, val phone: MobilePhone) : RecoveryAccessViewEvents()
}
