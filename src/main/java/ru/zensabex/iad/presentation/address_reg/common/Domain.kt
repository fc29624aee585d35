/*
 * Converts between an address autocomplete suggestion, the editable investor address form and the
 * InvestorAddress model. getAddressForm fills a new form from a suggestion, and getAddress reads a
 * form's fields back into the model.
 */
package ru.zensabex.iad.presentation.address_reg.common

import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.form.InvestorAddressForm
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.iad.domain.AddressAutocomplete

fun getAddressForm(
    formId: FormId,
    suggest: AddressAutocomplete
): InvestorAddressForm {

    // updateField returns the updated form, so the calls are chained and each one applies to the
    // result of the previous call.
    val form = InvestorAddressForm(formId)

    // Every field is taken from the initial empty form
    return form
        .updateField(form.zipCode.setUnmaskedValue(suggest.postalCode))
        .updateField(form.country.setUnmaskedValue(suggest.country))
        .updateField(form.region.setUnmaskedValue(suggest.regionWithType))
        .updateField(form.area.setUnmaskedValue(suggest.areaWithType))
        .updateField(form.city.setUnmaskedValue(suggest.cityWithType))
        .updateField(form.settlement.setUnmaskedValue(suggest.settlementWithType))
        .updateField(form.street.setUnmaskedValue(suggest.streetWithType))
        .updateField(form.house.setUnmaskedValue(suggest.house))
        .updateField(form.flat.setUnmaskedValue(suggest.flat))
}

/**
 * Reads each field's value property, and stores originalRaw as it is given rather than building it
 * from the fields.
 */
internal fun InvestorAddressForm.getAddress(
    originalRaw: String
): InvestorAddress {

    return InvestorAddress(
        country = country.value,
        zipCode = zipCode.value,
        region = region.value,
        area = area.value,
        city = city.value,
        settlement = settlement.value,
        street = street.value,
        house = house.value,
        flat = flat.value,
        originalRaw = originalRaw
    )
}
