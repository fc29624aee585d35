/*
 * Screen state for the factual address step, holding the registration and fact address forms plus
 * the phone.
 */
package ru.zensabex.iad.presentation.address_fact

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.form.InvestorAddressForm

data class IadAddressNewState(
    val registrationAddressForm: InvestorAddressForm,
    val factAddressForm: InvestorAddressForm,
    val phone: MobilePhone,
    val showError: Boolean = false,
    val factAddressSameRegistrationAddress: Boolean
) {
    val rawFactAddress = factAddressForm.displayRawAddress

    val perfectFactAddress = factAddressForm.perfectRawAddress

    /**
     * Checks the registration form when the fact address is marked as the same, otherwise the fact
     * form.
     */
    val isValid
        get() = if (factAddressSameRegistrationAddress) {
            registrationAddressForm.isValid()
        } else factAddressForm.isValid()
}
