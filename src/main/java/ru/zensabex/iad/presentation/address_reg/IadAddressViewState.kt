/*
 * Holds the address screen's immutable state. Its validity depends only on the permanent-address
 * form.
 */
package ru.zensabex.iad.presentation.address_reg

import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.editable_form.form.InvestorAddressForm

internal data class IadAddressViewState(
    val investor: Investor,
    val showError: Boolean,
    val permanentForm: InvestorAddressForm,
    val displayRawAddress: String
) {
    fun isValid() = permanentForm.isValid()
}
