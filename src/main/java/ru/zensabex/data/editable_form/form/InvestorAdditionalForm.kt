/*
 * Holds an immutable investor form whose edits return a new copy instead of mutating fields. Only
 * phone, email and inn are listed as the generic fields, while the official-person selector and
 * its position sit beside them. updateField still routes a new value to those two as well.
 * Validity combines the per-field checks, the USA-agent flag and a rule on the selector.
 */
package ru.zensabex.data.editable_form.form

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.getSelectorVariant
import ru.zensabex.data.editable_form.internalUpdateField
import ru.zensabex.data.editable_form.setEnabled
import ru.zensabex.lk.autocomplete.model.Suggestion

data class InvestorAdditionalForm(
    val isOfficialPerson: Boolean = true,
    val email: Field = FormBuilder.getField(FormBuilder.FID_EMAIL),
    val phone: Field = FormBuilder.getField(FormBuilder.FID_PHONE).setEnabled(false),
    val inn: Field = FormBuilder.getField(FormBuilder.FID_INN),
    val isUsaAgent: Boolean = false,
    val officialPerson: Field = FormBuilder.getField(FormBuilder.FID_OFFICIAL_PERSON),
    val officialPersonPosition: Field = FormBuilder.getField(FormBuilder.FID_OFFICIAL_PERSON_POSITION)
) : EditableForm {
    override val id: FormId
        get() = FormId.InvestorAdditionalForm
    override val fields: List<Field>
        get() = listOf(
            phone,
            email,
            inn
        )

    /**
     * The position field is hidden only while the selector reads the OTHER variant.
     */
    val isOfficialPersonPositionVisible: Boolean
        get() = officialPerson.getSelectorVariant() != SelectorVariant.OTHER

    override fun isValid(): Boolean {
        // Any form with isUsaAgent set is invalid, even when every listed field passes.
        return fields.all { it.isValid() } && !isUsaAgent && isOfficialPersonValid()
    }

    private fun isOfficialPersonValid(): Boolean {
        // When the flag is true, the selector value is not checked at all.
        if (isOfficialPerson) return true
        val officialPersonVariant = SelectorVariant.of(officialPerson.value)

        // Precondition: the selector field's type must be a Selector, or this cast throws
        // ClassCastException.
        val type: Field.Type.Selector = officialPerson.type as Field.Type.Selector
        // The value must be one of the declared variants, and the OTHER variant is rejected even
        // if declared.
        return type.variants.contains(officialPersonVariant) && officialPersonVariant != SelectorVariant.OTHER
    }

    override fun updateField(newField: Field): InvestorAdditionalForm {
        // All five Field properties go through internalUpdateField, including the two missing from
        // fields.
        return copy(
            email = internalUpdateField(email, newField),
            phone = internalUpdateField(phone, newField),
            inn = internalUpdateField(inn, newField),
            officialPerson = internalUpdateField(officialPerson, newField),
            officialPersonPosition = internalUpdateField(officialPersonPosition, newField)
        )
    }

    override fun fillByAutocomplete(suggestion: Suggestion): InvestorAdditionalForm {
        return this
    }
}
