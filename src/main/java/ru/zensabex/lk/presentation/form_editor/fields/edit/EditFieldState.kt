/*
 * Holds the editing state of one form field: the field, the ordered ids of the form's fields, the
 * text being typed and an optional validation error, plus UI flags and an action-button state.
 */
package ru.zensabex.lk.presentation.form_editor.fields.edit

import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.lk.presentation.form_editor.fields.action_button.ActionButtonFieldState

data class EditFieldState(
    val isLastField: Boolean = false,
    val isDoneButtonVisible: Boolean = true,
    val field: Field,
    val fieldsOrder: List<FieldId>,
    val value: String,
    val error: FieldValidationError? = null,
    val actionState: ActionButtonFieldState = ActionButtonFieldState.Hidden,
) {
    /**
     * Starts editing from the field's current value; with no order given, the order holds only
     * this field's id.
     */
    constructor(field: Field, fieldsOrder: List<FieldId> = listOf(field.id)) : this(
        field = field,
        fieldsOrder = fieldsOrder,
        value = field.value,
    )

    /**
     * Recomputed on each read by applying the typed value to the original field, which itself
     * stays unchanged.
     */
    val editedField: Field
        get() = this.field.setValue(value)
}
