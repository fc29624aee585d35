/*
 * Holds the registration fields as one immutable form, where every change returns a new copy. The
 * phone field is listed in fields but is left out of editable fields and validation by
 * filterFields. updateField offers the incoming field to each stored field and then rebuilds the
 * produce-date type when the birth or produce date changes. setStep moves straight to the address
 * step when there is nothing left to edit.
 */
package ru.zensabex.lk.domain.model.registration

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.getDate
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.setType
import ru.zensabex.data.editable_form.setUnmaskedValue
import ru.zensabex.lk.autocomplete.model.FullNameSuggestion
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.presentation.registration.form.Step

data class RegistrationForm(
    val currentStep: Step = Step.Personal,
    val source: RegInputMethod = RegInputMethod.MANUAL,
    val isTrusted: Boolean = false,
    val phone: Field = FormBuilder.getField(FormBuilder.FID_PHONE),
    val firstName: Field = FormBuilder.getField(FormBuilder.FID_NAME),
    val lastName: Field = FormBuilder.getField(FormBuilder.FID_LAST_NAME),
    val middleName: Field = FormBuilder.getField(FormBuilder.FID_MIDDLE_NAME),
    val birthDate: Field = FormBuilder.getField(FormBuilder.FID_BIRTH_DATE),
    val birthPlace: Field = FormBuilder.getField(FormBuilder.FID_BIRTH_PLACE),
    val id_2: Field = FormBuilder.getField(FormBuilder.FID_PASSPORT_ID),
    val givenBy: Field = FormBuilder.getField(FormBuilder.FID_PASSPORT_GIVEN_BY),
    val departmentCode: Field = FormBuilder.getField(FormBuilder.FID_DEPARTMENT_CODE),
    val produceDate: Field = FormBuilder.getField(FormBuilder.FID_PRODUCE_DATE)
) : EditableForm {

    /**
     * True only when the input method allows the external source alone and every field other than
     * phone is valid.
     */
    val isSkippable: Boolean
        get() = source.externalSourceOnly && isValid()

    override val fields: List<Field>
        get() = listOfNotNull(phone, lastName, firstName, middleName, birthDate, id_2, produceDate, departmentCode, givenBy, birthPlace)

    /**
     * Takes the interface's default editable list and removes phone from it.
     */
    override val editableFields: List<Field>
        get() = super.editableFields.let(this::filterFields)

    /**
     * Phone is never checked, so an invalid phone still leaves the form valid.
     */
    override fun isValid(): Boolean = filterFields(fields).all(Field::isValid)

    override val id: FormId get() = FormId.Registration

    override fun updateField(newField: Field): RegistrationForm {
        // Each of the ten fields goes through internalUpdateField with newField, and one copy
        // holds all the results.
        val registrationForm = copy(
            phone = internalUpdateField(phone, newField),
            firstName = internalUpdateField(firstName, newField),
            lastName = internalUpdateField(lastName, newField),
            middleName = internalUpdateField(middleName, newField),
            birthDate = internalUpdateField(birthDate, newField),
            birthPlace = internalUpdateField(birthPlace, newField),
            id_2 = internalUpdateField(id_2, newField),
            givenBy = internalUpdateField(givenBy, newField),
            departmentCode = internalUpdateField(departmentCode, newField),
            produceDate = internalUpdateField(produceDate, newField)
        )

        // Inside run, birthDate and produceDate refer to the updated copy. A new birth date
        // therefore gives the produce-date type its new value at once.
        return when (newField.id) {
            produceDate.id,
            birthDate.id -> registrationForm.run { copy(produceDate = produceDate.setType(Field.Type.Masked.ProducedDate(birthDate.getDate()))) }
            else -> registrationForm
        }
    }

    /**
     * Only a full-name suggestion changes the form, and missing name parts become empty strings.
     * Any other suggestion returns this same instance.
     */
    override fun fillByAutocomplete(suggestion: Suggestion): RegistrationForm {
        return when (suggestion) {
            is FullNameSuggestion -> copy(
                firstName = firstName.setUnmaskedValue(suggestion.data.firstName.orEmpty()),
                lastName = lastName.setUnmaskedValue(suggestion.data.lastName.orEmpty()),
                middleName = middleName.setUnmaskedValue(suggestion.data.middleName.orEmpty())
            )
            else -> this
        }
    }

    /**
     * List minus removes only the first element equal to phone.
     */
    private fun filterFields(fields: List<Field>) = fields - phone
}

/**
 * The requested step is ignored whenever hasEditableField() is false, and the form goes to
 * Step.Address instead.
 */
fun RegistrationForm.setStep(step: Step): RegistrationForm {
    val nextStep = when (hasEditableField()) {
        true -> step
        false -> Step.Address
    }

    return copy(currentStep = nextStep)
}
