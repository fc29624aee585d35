/*
 * Routes three kinds of field events by field type: RawAddress fields go to one shared
 * RawAddressStateHandler, which returns an updated type, and every other type comes back
 * unchanged. autocompleteVariants also passes the given error through untouched for non-address
 * fields.
 */
package ru.zensabex.lk.presentation.form_editor.compound_field

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.lk.autocomplete.model.Suggestion

/**
 * Передаёт события поля обработчику составного типа; для остальных типов поле не меняется.
 */
class CompoundFieldHandler {

    /**
     * A single instance serves every field, since the handler holds no fields of its own and so
     * carries no state from one call to the next.
     */
    private val rawAddressStateLogic = RawAddressStateHandler()

    fun autocompletePicked(
        field: Field,
        form: EditableForm,
        suggestion: Suggestion
    ): Field.Type {
        return when (field.type) {
            is Field.Type.RawAddress -> rawAddressStateLogic.autocompletePicked(field, form, suggestion)
            else -> field.type
        }
    }

    fun fieldValueUpdated(field: Field, value: String): Field.Type {
        return when (field.type) {
            is Field.Type.RawAddress -> rawAddressStateLogic.fieldValueUpdated(field, value)
            else -> field.type
        }
    }

    /**
     * Returns the new type together with the error to show, so callers replace both at once.
     */
    fun autocompleteVariants(
        field: Field,
        variants: List<Suggestion>,
        error: FieldValidationError?
    ): Pair<Field.Type, FieldValidationError?> {
        return when (field.type) {
            is Field.Type.RawAddress -> rawAddressStateLogic.autocompleteVariants(field, variants, error)
            else -> field.type to error
        }
    }
}
