/*
 * Moves a RawAddress field's status between Undefined, Selected and NoVariants as autocomplete
 * events arrive, returning either a copy with the new status or the type unchanged. Picking a
 * suggestion marks it Selected, and editing the text away from that value resets it to Undefined.
 * An empty variant list while Undefined switches to NoVariants with an error, which is cleared
 * once variants return.
 */
package ru.zensabex.lk.presentation.form_editor.compound_field

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.RawAddressStatus
import ru.zensabex.lk.LL
import ru.zensabex.lk.autocomplete.model.Suggestion

class RawAddressStateHandler {

    fun autocompletePicked(
        field: Field,
        form: EditableForm,
        suggestion: Suggestion
    ): Field.Type {
        val type = field.type
        // Callers must pass only RawAddress fields; any other type throws
        // IllegalArgumentException.
        require(type is Field.Type.RawAddress)
        // While there are no variants, a pick is ignored and the status stays NoVariants.
        if (type.status.isNoVariants()) return field.type
        // Stores the picked text and whether the form is valid after being filled from this
        // suggestion.
        return type.set(
            RawAddressStatus.Selected(
                value = suggestion.suggest,
                isFormValid = form.fillByAutocomplete(suggestion).isValid()
            )
        )
    }

    fun fieldValueUpdated(field: Field, value: String): Field.Type {
        val type = field.type
        require(type is Field.Type.RawAddress)
        val status = type.status
        return when {
            // Surrounding spaces are ignored, so typing " Main St " after picking "Main St" keeps
            // Selected, while any other edit drops back to Undefined.
            status is RawAddressStatus.Selected && value.trim() != status.value.trim() ->
                type.set(RawAddressStatus.Undefined)
            else -> field.type
        }
    }

    fun autocompleteVariants(
        field: Field,
        variants: List<Suggestion>,
        error: FieldValidationError?
    ): Pair<Field.Type, FieldValidationError?> {
        val type = field.type
        require(type is Field.Type.RawAddress)
        return when {
            // Only an Undefined status reacts to an empty list; a Selected status stays as is and
            // keeps the incoming error.
            type.status.isUndefined() && variants.isEmpty() ->
                type.set(RawAddressStatus.NoVariants) to
                    FieldValidationError.Error(LL.reg_step_3_address_description_error)
            // Returning variants clear the NoVariants error by passing null.
            type.status.isNoVariants() && variants.isNotEmpty() ->
                type.set(RawAddressStatus.Undefined) to null
            else -> field.type to error
        }
    }

    /**
     * Builds a data-class copy, so the original field type is left untouched.
     */
    private fun Field.Type.RawAddress.set(status: RawAddressStatus): Field.Type.RawAddress {
        return copy(status = status)
    }
}
