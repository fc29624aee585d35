/*
 * Holds an investor's personal and passport details as an immutable form of nine Field values,
 * each defaulting to what FormBuilder.getField returns for its id. Readers get the fields through
 * fields, which exposes passportFields, and isValid judges the form from that list. Edits never
 * change a form: updateField returns a new copy, so callers must keep the returned form instead of
 * the old one.
 */
package ru.zensabex.data.editable_form.form

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.lk.autocomplete.model.Suggestion

data class InvestorProfileForm(val firstName : Field = FormBuilder.getField(FormBuilder.FID_NAME),
                               val lastName : Field = FormBuilder.getField(FormBuilder.FID_LAST_NAME),
                               val middleName : Field = FormBuilder.getField(FormBuilder.FID_MIDDLE_NAME),
                               val birthDate : Field = FormBuilder.getField(FormBuilder.FID_BIRTH_DATE),
                               val birthPlace : Field = FormBuilder.getField(FormBuilder.FID_BIRTH_PLACE),
                               val passportId : Field = FormBuilder.getField(FormBuilder.FID_PASSPORT_ID),
                               val givenBy : Field = FormBuilder.getField(FormBuilder.FID_PASSPORT_GIVEN_BY),
                               val departmentCode : Field = FormBuilder.getField(FormBuilder.FID_DEPARTMENT_CODE),
                               val produceDate : Field = FormBuilder.getField(FormBuilder.FID_PRODUCE_DATE)
                               ) : EditableForm {
    override val id: FormId
        get() = FormId.InvestorForm

    /**
     * The list always holds all nine fields, so this is true only when each one passes its own
     * check, and a single failing field makes the form invalid.
     */
    override fun isValid(): Boolean = fields.all { it.isValid() }

    override val fields: List<Field>
        get() {
            // Built anew on each read, so its order is exactly the order of passportFields.
            val fields = mutableListOf<Field>()
            fields.addAll(passportFields)
            return fields
        }


    val passportFields: List<Field>
        get () {
            val fields = mutableListOf<Field>()
            // This order differs from the constructor order: last name comes first, then first and
            // middle name, passport number, birth data, department code, issuer and issue date.
            fields.add(lastName)
            fields.add(firstName)
            fields.add(middleName)
            fields.add(passportId)
            fields.add(birthDate)
            fields.add(birthPlace)
            fields.add(departmentCode)
            fields.add(givenBy)
            fields.add(produceDate)

            return fields
        }

    override fun updateField(newField: Field): InvestorProfileForm {
        // The same newField goes through internalUpdateField for all nine slots, and copy gathers
        // the results into a new form while this one stays unchanged.
        return copy(
            firstName = internalUpdateField(firstName, newField),
            lastName = internalUpdateField(lastName, newField),
            middleName = internalUpdateField(middleName, newField),
            birthDate = internalUpdateField(birthDate, newField),
            birthPlace = internalUpdateField(birthPlace, newField),
            passportId = internalUpdateField(passportId, newField),
            givenBy = internalUpdateField(givenBy, newField),
            departmentCode = internalUpdateField(departmentCode, newField),
            produceDate = internalUpdateField(produceDate, newField)
        )
    }

    override fun fillByAutocomplete(suggestion: Suggestion): InvestorProfileForm {
        return this
    }

}
