/*
 * Carries the phone and the address form that an actual address change confirmed by a one-time
 * code needs.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.form.InvestorAddressForm

class ChangeFactAddressSecureAction(
    override val phone: MobilePhone,
    val factAddress: InvestorAddressForm,
) : SecureAction
