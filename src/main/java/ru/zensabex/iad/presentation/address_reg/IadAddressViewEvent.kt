/*
 * Defines the closed set of events a view handles: showing autocomplete, showing OTP, showing
 * success, or navigating back.
 */
package ru.zensabex.iad.presentation.address_reg

import ru.zensabex.core.domain.model.otp.SecureAction

sealed class IadAddressViewEvent {
    class ShowAutocomplete(val initialValue: String) : IadAddressViewEvent()
    /**
     * Accepts only the ChangePersonData kind of secure action.
     */
    class ShowOtp(val action: SecureAction.ChangePersonData) : IadAddressViewEvent()
    object ShowSuccess : IadAddressViewEvent()
    object NavigateBack: IadAddressViewEvent()
}
