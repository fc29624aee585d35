/*
 * One-shot events from the change-email view model: ShowOtp starts confirmation, NavigateFinal
 * opens the final screen.
 */
package ru.zensabex.iad.presentation.email

import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureAction

internal sealed class ChangeEmailViewEvent {

    class ShowOtp(val action: ChangeEmailSecureAction) : ChangeEmailViewEvent()
    class NavigateFinal(val email: String) : ChangeEmailViewEvent()
}
