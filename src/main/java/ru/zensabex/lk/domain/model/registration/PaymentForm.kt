package ru.zensabex.lk.domain.model.registration

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.lk.autocomplete.model.Suggestion

/**
 * Holds the payment registration form, whose validity mixes the generic field checks with a
 * separate official-person rule.
 */
data class PaymentForm(
    val isOfficialPerson: Boolean = true,

    val officialPersonPosition: Field = FormBuilder.getField(FormBuilder.FID_OFFICIAL_PERSON_POSITION),

    val officialPerson: Field = FormBuilder.getField(FormBuilder.FID_OFFICIAL_PERSON),

    val email: Field = FormBuilder.getField(FormBuilder.FID_EMAIL),

    val inn: Field = FormBuilder.getField(FormBuilder.FID_INN),

    val phone: Field = FormBuilder.getField(FormBuilder.FID_PHONE),

    val innAutoload: Boolean = false
) : EditableForm {
    /**
     * Yields the trimmed position text only when isOfficialPerson is false, otherwise null.
     */
    val publicOfficial: String?
        get() = officialPersonPosition.value.trim().takeUnless { isOfficialPerson }

    /**
     * With innAutoload true this is just phone and email, so an autoloaded INN is excluded from
     * validation.
     */
    override val fields: List<Field> get() =
        listOfNotNull(phone, email, inn.takeIf { !innAutoload })

    /**
     * Phone stays in fields for validation but is removed from the editable list.
     */
    override val editableFields: List<Field> get() = super.editableFields.filter { it.id != phone.id }

    override val id: FormId get() = FormId.Payment

    /**
     * Offers newField to all five fields through internalUpdateField; isOfficialPerson and
     * innAutoload carry over unchanged.
     */
    override fun updateField(newField: Field): PaymentForm = this.copy(
        officialPersonPosition = internalUpdateField(officialPersonPosition, newField),
        officialPerson = internalUpdateField(officialPerson, newField),
        email = internalUpdateField(email, newField),
        inn = internalUpdateField(inn, newField),
        phone = internalUpdateField(phone, newField)
    )

    override fun fillByAutocomplete(suggestion: Suggestion): PaymentForm = this

    /**
     * The official-person fields are not in fields, so they are checked only through
     * isOfficialPersonValid.
     */
    override fun isValid(): Boolean = fields.all { it.isValid() } && isOfficialPersonValid

    /**
     * When isOfficialPerson is false, the chosen value must be one of the selector's variants and
     * must not be OTHER.
     */
    val isOfficialPersonValid: Boolean
        get() =
            isOfficialPerson || (SelectorVariant.of(officialPerson.value).let {
                (officialPerson.type as Field.Type.Selector).variants.contains(it) && it != SelectorVariant.OTHER
            })
}

/**
 * A null inn clears the field value and turns autoload off.
 */
fun PaymentForm.setAutoloadInn(inn: Inn?): PaymentForm {
    return updateField(this.inn.setValue(inn?.value.orEmpty())).copy(innAutoload = inn != null)
}
