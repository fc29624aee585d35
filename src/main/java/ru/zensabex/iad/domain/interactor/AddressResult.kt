/*
 * Pairs an investor address form with an address suggestion, which may be null.
 */
package ru.zensabex.iad.domain.interactor

import ru.zensabex.data.editable_form.form.InvestorAddressForm
import ru.zensabex.iad.domain.AddressAutocomplete

class AddressResult(
    val form: InvestorAddressForm,
    val suggest: AddressAutocomplete?,
)
