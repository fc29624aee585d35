/*
 * Events the address screen emits: go back, open full address editing, ask for OTP confirmation,
 * or go to the final screen.
 */
package ru.zensabex.iad.presentation.address_fact

import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureAction
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs

sealed class IadAddressNewViewEvent {
    object NavigateBack : IadAddressNewViewEvent()
    class EditFullAddress(val initialData: String) : IadAddressNewViewEvent()
    class ShowOtp(val action: ChangeFactAddressSecureAction) : IadAddressNewViewEvent()
    class NavigateToFinal(val args: ChangePersonalDataFinalArgs) : IadAddressNewViewEvent()
}
