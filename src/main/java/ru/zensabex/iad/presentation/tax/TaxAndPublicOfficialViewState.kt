/*
 * Screen state that pairs the user's mobile phone with the investor additional form.
 */
package ru.zensabex.iad.presentation.tax

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.editable_form.form.InvestorAdditionalForm

data class TaxAndPublicOfficialViewState(
    val phone: MobilePhone,
    val form: InvestorAdditionalForm
)
