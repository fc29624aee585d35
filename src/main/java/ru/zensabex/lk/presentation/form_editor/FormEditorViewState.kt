/*
 * Immutable state of the form editor screen: the form, the id of the field being edited with its
 * edit state, plus list, progress and suggestion state. Every field lookup goes through
 * getEditableFields, so fields whose source equals options.skipFieldSource stay hidden from them.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.findById
import ru.zensabex.data.editable_form.isLast
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list.AutocompleteListFieldState
import ru.zensabex.lk.presentation.form_editor.fields.edit.EditFieldState
import ru.zensabex.ui.progress.FromEditorProgressFieldState

data class FormEditorViewState(
    val pickedSuggestion: Suggestion? = null,
    val form: EditableForm,
    val options: EditorOptions,
    val autocompleteState: AutocompleteListFieldState = AutocompleteListFieldState.Empty,
    val progressState: FromEditorProgressFieldState = FromEditorProgressFieldState(),
    val isManualAddressInputVisible: Boolean = false,
    val currentFieldId: FieldId,
    val editState: EditFieldState,
    val isValidated: Boolean = false,
    val autocompleteProvider: Field.AutocompleteProvider? = null,
) {
    val formId = form.id

    /**
     * First remaining editable field of type Inn, or null when there is none or it was filtered
     * out.
     */
    val innField: Field?
        get() = getEditableFields(form).find { it.type is Field.Type.Inn }

    /**
     * Актуальное поле ввода
     */
    val currentField: Field?
        get() = getEditableFields(form)
            .findById(currentFieldId)

    /**
     * Evaluated on the form with the current edit value written into the current field, not on the
     * stored form.
     */
    val isCurrentFieldLast: Boolean
        get() = getEditableFields(getFormWithNewValue())
            .isLast(currentFieldId)

    /**
     * Takes the form as a parameter so a form other than the stored one can be filtered, as
     * isCurrentFieldLast does.
     */
    fun getEditableFields(form: EditableForm): List<Field> =
        form
            .editableFields
            .filterNot { it.source == options.skipFieldSource }

}
