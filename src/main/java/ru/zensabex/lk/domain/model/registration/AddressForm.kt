/*
 * Models an address entry form as an immutable set of Field values, edited either as ten detailed
 * fields or as one raw field depending on isDetailedForm. Every change returns a new copy:
 * updateField swaps in the field whose id matches, and fillByAutocomplete copies values from an
 * address suggestion. Both then pass the copy through afterFormUpdate, which runs exclusiveRequire
 * over the city/settlement and house/frame pairs. getAddressForm builds a form from an
 * InvestorAddress by chaining updateField calls on a default form. Validity is judged only on the
 * detailed fields, whichever mode is active.
 */
package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.model.user.InvestorAddress
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.required
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.data.editable_form.updateField
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.form.exclusiveRequire
import ru.zensabex.lk.autocomplete.model.AddressSuggestion
import ru.zensabex.lk.autocomplete.model.Suggestion

/**
 * City, settlement, house and frame start required; afterFormUpdate then adjusts each pair
 * together.
 */
data class AddressForm(
    val isDetailedForm: Boolean = false,
    val isRawAddressAutoload: Boolean = false,
    val source: RegInputMethod = RegInputMethod.MANUAL,
    val zipCode: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_ZIP_CODE),
    val region: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_REGION),
    val area: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_AREA),
    val city: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_CITY).required(),
    val settlement: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_SETTLEMENT).required(),
    val street: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_STREET),
    val house: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_HOUSE).required(),
    val building: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_BUILDING),
    val frame: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_FRAME).required(),
    val flat: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_FLAT),
    val raw: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_RAW)
) : EditableForm {
    override val id: FormId
        get() = FormId.Address

    /**
     * Built from the constructor values, so every copy gets its own list reflecting its fields.
     */
    val detailedAddressFields = listOf(
        region,
        area,
        city,
        settlement,
        street,
        house,
        frame,
        building,
        flat,
        zipCode
    )

    /**
     * Raw comes last and is included even though isValid ignores it.
     */
    override val fields: List<Field>
        get() = detailedAddressFields + raw

    override val editableFields: List<Field>
        get() = if (isDetailedForm) detailedAddressFields else listOf(raw)

    /**
     * The raw field never counts here, so a form with raw filled but an invalid detailed field is
     * still invalid.
     */
    override fun isValid(): Boolean = detailedAddressFields.all { it.isValid() }

    /**
     * True only when the source reports externalSourceOnly and the detailed fields are valid.
     */
    val isSkippable: Boolean
        get() = source.externalSourceOnly && isValid()

    /**
     * Matching is by id alone; if newField matches no field, every field is kept unchanged.
     */
    private fun pickField(newField: Field, field: Field): Field {
        return if (newField.id == field.id) {
            newField
        } else {
            field
        }
    }

    /**
     * Exactly the property with the matching id is replaced, and the edited id is passed on so
     * exclusiveRequire knows which field was just touched.
     */
    override fun updateField(newField: Field) = copy(
        zipCode = pickField(newField, zipCode),
        region = pickField(newField, region),
        area = pickField(newField, area),
        city = pickField(newField, city),
        settlement = pickField(newField, settlement),
        street = pickField(newField, street),
        house = pickField(newField, house),
        building = pickField(newField, building),
        frame = pickField(newField, frame),
        flat = pickField(newField, flat),
        raw = pickField(newField, raw)
    ).afterFormUpdate(newField.id)

    /**
     * In raw mode the raw field is returned whenever any detailed field is invalid, even if raw
     * itself holds a value.
     */
    override fun getFirstInvalidField(): Field? = if (isDetailedForm) {
            super.getFirstInvalidField()
        } else {
            if (!isValid()) raw else null
        }

    /**
     * Non-address suggestions leave the form as it is. Null text parts become empty strings, frame
     * is always cleared, and afterFormUpdate gets a null id because no single field was edited.
     */
    override fun fillByAutocomplete(suggestion: Suggestion): AddressForm {
        if (suggestion !is AddressSuggestion) return this
        val data = suggestion.data
        return copy(
            city = city.setUnmaskedValue(with(data) { city ?: "" }),
            region = region.setUnmaskedValue(with(data) { region ?: "" }),
            zipCode = zipCode.setUnmaskedValue(with(data) { postalCode ?: "" }),
            street = street.setUnmaskedValue(with(data) { street ?: "" }),
            house = house.setUnmaskedValue(data.house),
            area = area.setUnmaskedValue(with(data) { area ?: "" }),
            settlement = settlement.setUnmaskedValue(with(data) { settlement ?: "" }),
            building = building.setUnmaskedValue(data.block),
            flat = flat.setUnmaskedValue(data.flat),
            frame = frame.setUnmaskedValue("")
        ).afterFormUpdate(null)
    }
}

/**
 * This function makes city/settlement and house/frame fields required exclusively.
 */
internal fun AddressForm.afterFormUpdate(
    currentEditedFieldId: FieldId?
): AddressForm {

    // The two fields come back as a pair and are destructured, shadowing the form's own
    // properties.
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

    // Only the four paired fields change; all others stay as they were.
    return copy(city = city, settlement = settlement, house = house, frame = frame)
}

/**
 * Building, frame and raw are never taken from the address. A null address passes null into every
 * field update.
 */
fun getAddressForm(address: InvestorAddress?): AddressForm {
    // Each field comes from this default form, and afterFormUpdate reruns after every chained
    // step.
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
