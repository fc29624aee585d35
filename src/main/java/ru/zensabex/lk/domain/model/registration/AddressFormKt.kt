@file:JvmName("AddressFormKt")

package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.updateField
import ru.zensabex.data.editable_form.form.exclusiveRequire

/**
 * This function makes city/settlement and house/frame fields required exclusively.
 */
internal fun AddressForm.afterFormUpdate(
    currentEditedFieldId: FieldId?
): AddressForm {

    // This runs on the copy that already holds the new value, so the requirement reflects that
    // value.
    val (city, settlement) = exclusiveRequire(
        f1 = city,
        f2 = settlement,
        currentEditableFieldId = currentEditedFieldId
    )
    val (house, frame) = exclusiveRequire(
        f1 = house,
        f2 = frame,
        currentEditableFieldId = currentEditedFieldId
    )

    return copy(city = city, settlement = settlement, house = house, frame = frame)
}

/**
 * A null address gives an empty form. Building and frame are never loaded from the address, and
 * each step reruns afterFormUpdate.
 */
fun getAddressForm(address: InvestorAddress?): AddressForm {
    val form = AddressForm()
    return form
        .updateField(form.zipCode.updateField(address?.zipCode))
        .updateField(form.region.updateField(address?.region))
        .updateField(form.area.updateField(address?.area))
        .updateField(form.city.updateField(address?.city))
        .updateField(form.settlement.updateField(address?.settlement))
        .updateField(form.street.updateField(address?.street))
        .updateField(form.house.updateField(address?.house))
        .updateField(form.flat.updateField(address?.flat))
}
