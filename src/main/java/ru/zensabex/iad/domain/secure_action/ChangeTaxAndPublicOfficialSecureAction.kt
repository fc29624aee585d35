/*
 * Holds the phone number and the investor's additional form, which the code-confirmed tax and
 * public-official change needs.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm

class ChangeTaxAndPublicOfficialSecureAction(
	override val phone: MobilePhone,
	val form: InvestorAdditionalForm,
) : SecureAction
