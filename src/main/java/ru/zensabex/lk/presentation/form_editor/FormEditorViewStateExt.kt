/*
 * State transitions for FormEditorViewState, each done by copy or by returning the receiver
 * unchanged. setActiveField switches the edited field and rebuilds its edit, list and suggestion
 * state. updateProgress recomputes the step counters and last-field flags. getFormWithNewValue
 * folds the typed value back into the form. The remaining setters each replace one property.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.findById
import ru.zensabex.data.editable_form.isLast
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.presentation.form_editor.fields.action_button.ActionButtonFieldState
import ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list.AutocompleteListFieldState
import ru.zensabex.lk.presentation.form_editor.fields.edit.EditFieldState

internal fun FormEditorViewState.updateProgress(
    field: Field,
    form: EditableForm,
): FormEditorViewState {
    val allEditableFieldsFirst = getEditableFields(form)
    // A field missing from the filtered list maps to step 0 instead of -1, so a field whose source
    // is skipped shows as the first step.
    val index = allEditableFieldsFirst.indexOfFirst { it.id == field.id }.let { if (it == -1) 0 else it }

    // One result feeds both the progress finish button and the edit state's last-field flag, which
    // keeps the two in agreement.
    val isLast = allEditableFieldsFirst.isLast(field.id)

    return copy(
        progressState = progressState.copy(
            stepCount = allEditableFieldsFirst.size,
            currentStep = index,
            isFinishButtonShown = isLast,
        ),
        editState = editState.copy(
            isLastField = isLast,
        )
    )
}

internal fun FormEditorViewState.setActiveField(field: Field): FormEditorViewState {
    val editableFields = getEditableFields(form)

    // A fresh edit state is built from the field and the ids of all editable fields, replacing the
    // previous field's state.
    val editFieldState = EditFieldState(field, editableFields.map { it.id })

    val provider = field.autocompleteProvider
    val autocompleteState = createAutocompleteListFieldState(field)
    // Only autocomplete-only text fields get a suggestion, seeded with the field's stored value
    // for both arguments; any other field sets pickedSuggestion to null.
    val pickedSuggestion = (field.type as? Field.Type.Text)
        ?.takeIf { it.autocompleteOnly }
        ?.let { Suggestion(field.value, field.value) }

    return copy(
        currentFieldId = field.id,
        editState = editFieldState,
        pickedSuggestion = pickedSuggestion,
        autocompleteState = autocompleteState,
        autocompleteProvider = provider,
    )
}

private fun createAutocompleteListFieldState(field: Field): AutocompleteListFieldState {
    val type = field.type
    // Branch order matters: a selector type wins even for the middle-name id, and only otherwise
    // does the middle-name field get its no-middle-name list.
    return when {
        type is Field.Type.Selector -> {
            AutocompleteListFieldState.ShowSelector(type.variants, field.getSelectedVariant())
        }
        field.id == FormBuilder.FID_MIDDLE_NAME -> {
            AutocompleteListFieldState.DontHaveMiddleName
        }
        else -> {
            AutocompleteListFieldState.Empty
        }
    }
}

private fun Field.getSelectedVariant(): SelectorVariant {
    val type = this.type
    require(type is Field.Type.Selector)
    // A value that SelectorVariant.of cannot map falls back to the first variant; an empty
    // variants list makes first() throw.
    return SelectorVariant.of(value) ?: type.variants.first()
}

fun FormEditorViewState.setSelector(variant: SelectorVariant): FormEditorViewState {
    // Ignored unless a selector list is shown, so a stray selection cannot turn another list state
    // into a selector.
    if (autocompleteState !is AutocompleteListFieldState.ShowSelector) return this

    return copy(autocompleteState = autocompleteState.copy(selected = variant))
}

fun FormEditorViewState.setSuggestion(suggestion: Suggestion?): FormEditorViewState =
    copy(pickedSuggestion = suggestion)

internal fun FormEditorViewState.setEditValue(value: String): FormEditorViewState =
    copy(editState = editState.copy(value = value))

internal fun FormEditorViewState.setError(error: FieldValidationError?): FormEditorViewState =
    copy(editState = editState.copy(error = error))

internal fun FormEditorViewState.setValidated(validated: Boolean): FormEditorViewState =
    copy(isValidated = validated)

internal fun FormEditorViewState.setForm(form: EditableForm): FormEditorViewState =
    copy(form = form)

internal fun FormEditorViewState.setManualBtnVisible(isVisible: Boolean): FormEditorViewState =
    copy(isManualAddressInputVisible = isVisible)

internal fun FormEditorViewState.setAction(action: ActionButtonFieldState): FormEditorViewState =
    copy(editState = editState.copy(actionState = action))

internal fun FormEditorViewState.getFormWithNewValue(): EditableForm {
    // Writes the edit value into the current field and swaps that field into the form; if the
    // current id is not among the editable fields, the stored form is returned unchanged.
    return getEditableFields(form)
        .findById(currentFieldId)
        ?.setValue(editState.value)
        ?.let(form::updateField)
        ?: form
}
