/*
 * Holds an investor's address as nine immutable fields, shows it as two joined strings and keeps
 * the requirement of city and settlement in step. Each edit goes through updateField, which
 * rebuilds the form via copy and then runs afterFormUpdate, which calls exclusiveRequire on city
 * and settlement with the edited field's id. Both strings are computed at construction, so every
 * copy recomputes them.
 */
package ru.zensabex.data.editable_form.form

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.required
import ru.zensabex.data.editable_form.setConditionalRequired
import ru.zensabex.lk.autocomplete.model.Suggestion

data class InvestorAddressForm(
    val formId: FormId,
    val zipCode: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_ZIP_CODE),
    val country: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_COUNTRY),
    val region: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_REGION),
    val area: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_AREA),
    val city: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_CITY).required(),
    val settlement: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_DISTRICT),
    val street: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_STREET),
    val house: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_HOUSE).required(),
    val flat: Field = FormBuilder.getField(FormBuilder.FID_ADDRESS_FLAT)
): EditableForm {

    override val id: FormId
        get() = formId

    /**
     * Leaves out zipCode and keeps every position, putting "-" for an empty value, so country "RU"
     * with the rest empty gives "RU, -, -, -, -, -, -, -".
     */
    val displayRawAddress: String = listOf(country.value, region.value, area.value, city.value,
            settlement.value, street.value, house.value, flat.value
        ).joinToString(", ") { it.ifEmpty { "-" } }

    /* возвращает адрес без пустых элементов через запятую
    * */
    val perfectRawAddress: String = listOf(country.value, region.value, area.value, city.value,
            settlement.value, street.value, house.value, flat.value
        ).filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * Includes zipCode, which both address strings leave out, so isValid checks it too.
     */
    override val fields: List<Field>
        get() = listOf(zipCode, country, region, area, city, settlement, street, house, flat)

    override fun isValid(): Boolean {
        return fields.all { it.isValid() }
    }

    /**
     * Every slot is passed through internalUpdateField with newField, then afterFormUpdate
     * recomputes the requirement of city and settlement with newField.id as the field being
     * edited.
     */
    override fun updateField(newField: Field): InvestorAddressForm {
        return this.copy(
                zipCode = internalUpdateField(zipCode, newField),
                country = internalUpdateField(country, newField),
                region = internalUpdateField(region, newField),
                area = internalUpdateField(area, newField),
                city = internalUpdateField(city, newField),
                settlement = internalUpdateField(settlement, newField),
                street = internalUpdateField(street, newField),
                house = internalUpdateField(house, newField),
                flat = internalUpdateField(flat, newField),
        ).afterFormUpdate(newField.id)
    }

    /**
     * The suggestion is not used; the form comes back unchanged.
     */
    override fun fillByAutocomplete(suggestion: Suggestion): EditableForm {
        return this
    }

}

/**
 * When exactly one field has a value, that one is required; when both are empty, both are
 * required.
 */
fun exclusiveRequire(
    f1: Field,
    f2: Field,
    currentEditableFieldId: FieldId?
    ): Pair<Field, Field> {
    val f1Empty = f1.value.isEmpty()
    val f2Empty = f2.value.isEmpty()
    val f2Active = f2.id == currentEditableFieldId

    // When both have values, f1 is required only while f2 is the field being edited, otherwise f2
    // is; each flag is then applied through setConditionalRequired.
    return when {
        f1Empty != f2Empty -> f2Empty to f1Empty
        f1Empty -> true to true
        else -> f2Active to !f2Active
    }.let { (f1Required, f2Required) ->
        f1.setConditionalRequired(f1Required) to f2.setConditionalRequired(f2Required)
    }
}

/**
 * Runs after every updateField, so the required() set on city in the constructor holds only until
 * the first edit.
 */
internal fun InvestorAddressForm.afterFormUpdate(
    currentEditedFieldId: FieldId?
) = exclusiveRequire(city, settlement, currentEditedFieldId).let { (cityReq, districtReq) ->
    this.copy(
        city = cityReq,
        settlement = districtReq,
    )
}
