/*
 * Turns each form-editor view action into the next FormEditorViewState: reduce dispatches on the
 * action type to a private handler, which returns a copied or unchanged state. Typing,
 * autocomplete picks and suggestion lists first ask CompoundFieldHandler for a field type, and
 * updateFieldType writes that type into both the form and the edit state. Navigation goes through
 * goToStep, which commits the edit value into the form and clears autocomplete-only fields not
 * picked from suggestions. It then moves the active field. The picked suggestion kept in the state
 * decides whether autocomplete-only fields count as valid, and the form is filled from it on each
 * step.
 */
package ru.zensabex.lk.presentation.form_editor

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.builder.FormBuilder
import ru.zensabex.data.editable_form.findById
import ru.zensabex.data.editable_form.findPositionById
import ru.zensabex.data.editable_form.getNextField
import ru.zensabex.data.editable_form.setType
import ru.zensabex.data.editable_form.setValue
import ru.zensabex.data.editable_form.transformValue
import ru.zensabex.lk.autocomplete.model.Suggestion
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.model.registration.AddressForm
import ru.zensabex.lk.presentation.form_editor.compound_field.CompoundFieldHandler
import ru.zensabex.lk.presentation.form_editor.fields.action_button.ActionButtonFieldState
import ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list.AutocompleteListFieldState
import ru.zensabex.ui.progress.setEnabled

/**
 * When no ConfigProvider is passed, the default argument looks it up in the global Koin container
 * at construction, so the no-argument constructor needs Koin started first.
 */
class FormEditorReducer(
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java),
    private val compoundFieldHandler: CompoundFieldHandler = CompoundFieldHandler(),
) {

    /**
     * The when is an expression with no else, so a new action subclass will not compile until it
     * gets a branch here. Next, previous and the empty middle name confirmation go through
     * goToStep with steps 1, -1 and 1, and GetInnByFnsRequest returns the state untouched.
     */
    fun reduce(state: FormEditorViewState, action: FormEditorViewAction): FormEditorViewState {
        return when (action) {
            is FormEditorViewAction.ShowForm -> showForm(state)
            is FormEditorViewAction.CloseForm -> closeForm(state, action.saveCurrentField)
            is FormEditorViewAction.FieldValueUpdated -> fieldValueUpdated(state, action.value)
            is FormEditorViewAction.AutocompletePicked -> autocompletePicked(state, action.value)
            is FormEditorViewAction.SelectorPicked -> selectorPicked(state, action.variant)
            is FormEditorViewAction.GoToNextStep -> goToStep(state, 1)
            is FormEditorViewAction.GoToPrevStep -> goToStep(state, -1)
            is FormEditorViewAction.OnEmptyMiddleNameConfirm -> goToStep(state, 1)
            is FormEditorViewAction.AutocompleteShowVariants -> autocompleteVariants(state, action)
            is FormEditorViewAction.ValidationError -> state
                .setValidated(true)
                .setError(action.error)
            is FormEditorViewAction.LoadInn -> state.setAction(ActionButtonFieldState.InnLoading)
            is FormEditorViewAction.InnLoaded -> innLoaded(state, action.inn)
            is FormEditorViewAction.InnLoadError -> innLoadError(state)
            is FormEditorViewAction.InnLoadAvailable -> state.updateActionForField(state.currentField)
            is FormEditorViewAction.GetInnByFnsRequest -> state
            is FormEditorViewAction.ManualAddressInput -> manualAddressInput(state)
            is FormEditorViewAction.UpdateResendStatus -> updateResendStatus(state, action.timeToResend)
        }
    }

    /**
     * Only an INN field gets the Pending button carrying timeToResend; with no current field or
     * any other type the state is returned unchanged.
     */
    private fun updateResendStatus(state: FormEditorViewState, timeToResend: Int): FormEditorViewState {
        return state.currentField?.let { field ->
            if (field.type is Field.Type.Inn) {
                state.setAction(ActionButtonFieldState.Pending(timeToResend))
            } else {
                state
            }
        } ?: state
    }

    /**
     * On a failed INN load the field type is advanced with its inc operator and written back. The
     * error flag is true exactly when the advanced type no longer allows loading, and then
     * getActionForInn, reached through updateFieldType, picks GoToFns instead of GetInn.
     */
    private fun innLoadError(state: FormEditorViewState): FormEditorViewState {
        val currentField = state.currentField
        val currentFieldType = currentField?.type
        if (currentField == null || currentFieldType !is Field.Type.Inn) return state
        val newType = currentFieldType.inc()
        return state
            .updateFieldType(currentField, newType)
            .setError(FieldValidationError.InnLoadingError(!newType.isLoadAvailable))
    }

    /**
     * Swaps in a copy of the field with the new type and refreshes editState.field from the
     * resulting current field so the editor does not keep the old type, falling back to the old
     * field if none resolves. It then recomputes the action button for the retyped field.
     */
    private fun FormEditorViewState.updateFieldType(field: Field, type: Field.Type): FormEditorViewState {
        val newField = field.setType(type)
        return setForm(form.updateField(newField))
            .let { newState ->
                newState.copy(
                    editState = editState.copy(field = newState.currentField ?: editState.field)
                ).updateActionForField(newField)
            }
    }

    /**
     * Only an AddressForm can switch to its detailed layout; any other form leaves the state
     * unchanged.
     */
    private fun manualAddressInput(state: FormEditorViewState): FormEditorViewState {
        return when (val form = state.form) {
            is AddressForm -> state.setForm(form.copy(
                isDetailedForm = true,
            ))
            else -> state
        }
    }

    private fun innLoaded(state: FormEditorViewState, inn: Inn): FormEditorViewState {
        // Checks editState.field rather than currentField; the loaded INN becomes the edit text
        // only while the edited field is an INN field, otherwise the result is ignored.
        if (state.editState.field.type is Field.Type.Inn) {
            return state
                .setAction(ActionButtonFieldState.Hidden) // скрываем кнопку
                .setEditValue(inn.value) // установили значение
        }
        return state
    }

    private fun fieldValueUpdated(
        state: FormEditorViewState,
        value: String
    ): FormEditorViewState {
        val currentField = state.currentField ?: return state
        // The picked suggestion survives only while the trimmed input equals it. For example,
        // suggestion "Main st" with input "Main st " is kept, but "Main s" gives null, which then
        // fails autocomplete-only validation in updateNextActionEnable.
        val pickedSuggestion = state.pickedSuggestion.takeIf { it?.suggest == value.trim() }
        // по новому полю проверяем не надо ли обновить состояние поля или водилки
        val typeForNewValue = compoundFieldHandler.fieldValueUpdated(currentField, value)
        // newField keeps the old type with the new value. The action button and Next enabling
        // below are computed from it, and this second updateActionForField call overrides the one
        // updateFieldType has just made.
        val newField = currentField.setValue(value)
        // The edit text stores the output of transformValue rather than the raw input.
        return state
            .updateFieldType(currentField, typeForNewValue)
            .updateActionForField(newField)
            .setEditValue(currentField.transformValue(value))
            .setSuggestion(pickedSuggestion)
            .updateNextActionEnable(newField)
    }

    private fun autocompletePicked(
        state: FormEditorViewState,
        suggestion: Suggestion,
    ): FormEditorViewState {
        val currentField = state.currentField ?: return state
        // получаем состояние поля
        val fieldState = compoundFieldHandler.autocompletePicked(currentField, state.form, suggestion)
        // Combines the handler's type with the suggestion text so the button and the Next check
        // see the field as it will be after the pick.
        val newField = currentField
            .setType(fieldState)
            .setValue(suggestion.suggest)
        // The trailing space added for address suggestions does not break validation, because
        // isValidAndFilledByAutocomplete trims the value before comparing it with
        // suggestion.suggest.
        return state
            .updateFieldType(currentField, fieldState)
            .updateActionForField(newField)
            // для адресной подсказки добавляем пробел в конце
            .setEditValue(
                if (state.currentField?.autocompleteProvider == Field.AutocompleteProvider.ADDRESS)
                    "${suggestion.suggest} "
                else suggestion.suggest
            )
            // устанавливаем выбранную подсказку
            .setSuggestion(suggestion)
            .updateNextActionEnable(newField)
    }

    private fun selectorPicked(state: FormEditorViewState, variant: SelectorVariant): FormEditorViewState {
        val newState = state
            .setEditValue(variant.value)
            .setSelector(variant)
            .updateNextActionEnable()
        // The form is rebuilt with the chosen value so progress reflects the variant. The !!
        // throws if the current id is not among the editable fields, and Next enabling is computed
        // again after updateProgress.
        val form = newState.getFormWithNewValue()
        val field = newState.getEditableFields(form).findById(state.currentFieldId)!!
        return newState
            .updateProgress(field, form)
            .updateNextActionEnable()
    }

    private fun autocompleteVariants(
        state: FormEditorViewState,
        event: FormEditorViewAction.AutocompleteShowVariants,
    ): FormEditorViewState {
        val currentField = state.currentField ?: return state
        // Given the fresh variants, the handler may change the field type and replace the current
        // edit error.
        val (type, error) = compoundFieldHandler.autocompleteVariants(currentField, event.variants, state.editState.error)
        val listState: AutocompleteListFieldState = when {
            // если у нас FID_MIDDLE_NAME без вариантов -> показываем AutocompleteListFieldState.DontHaveMiddleName
            currentField.id == FormBuilder.FID_MIDDLE_NAME && event.variants.isEmpty()
            -> AutocompleteListFieldState.DontHaveMiddleName
            else -> AutocompleteListFieldState.ShowVariants(
                variants = event.variants,
                source = event.text.trim(),
            )
        }
        // The list state is set before retyping the field, and setError runs last so the handler's
        // error replaces whatever error was there.
        return state
            .copy(
                autocompleteState = listState,
            )
            .updateFieldType(currentField, type)
            .setError(error)
    }

    private fun showForm(state: FormEditorViewState): FormEditorViewState {
        // Requires a current field, and the !! throws without one. The field is activated, and
        // progress, Next enabling and the action button are computed for it.
        val currentField = state.currentField!!
        return state
            .setActiveField(currentField)
            .updateProgress(currentField, state.form)
            .updateNextActionEnable()
            .updateActionForField(currentField)
    }

    private fun closeForm(state: FormEditorViewState, saveCurrentField: Boolean): FormEditorViewState {
        // если поле raw адреса не корректно заполнено, то форму мы не закрываем
        val isAddressRawInvalid = state.getFormWithNewValue()
            .fill(state.pickedSuggestion)
            .isValid()
            .not() && state.currentField?.id == FormBuilder.FID_ADDRESS_RAW

        // A step of 0 reuses goToStep's commit, clearing and fill logic. When saving is off, the
        // state comes back as is and the edit value is not written into the form.
        return if (saveCurrentField && !isAddressRawInvalid) goToStep(state, 0) else state
    }

    private fun EditableForm.fill(suggestion: Suggestion?): EditableForm {
        // With no picked suggestion the form is returned unchanged; otherwise it is filled through
        // fillByAutocomplete.
        suggestion ?: return this
        return fillByAutocomplete(suggestion)
    }

    private fun FormEditorViewState.getFormWithNewValue(): EditableForm {
        // Writes the in-progress edit value into the current field. If the current id is not among
        // the editable fields, the form is returned without that value.
        val field = getEditableFields(form).findById(currentFieldId) ?: return form
        return form.updateField(field.setValue(editState.value))
    }

    private fun goToStep(state: FormEditorViewState, step: Int): FormEditorViewState {
        val formWithNewValue = state.getFormWithNewValue()
        // first throws NoSuchElementException if the current id is absent from the form's fields.
        val field = formWithNewValue.fields.first { it.id == state.currentFieldId }
        // при переходе на следующий шаг, заполняем поля из формы
        // если поле содержит только автокомплит и поле не содержит значения выбранного из подсказок, то очищаем
        val resultForm = if (field.isValidAutocompleteOnly() && !field.isValidAndFilledByAutocomplete(state.pickedSuggestion)) {
            // The cleared copy is built from the original form, so the typed text is lost. For
            // example, typing "Mosc" in an autocomplete-only field without picking "Moscow" saves
            // an empty value.
            state.form.updateField(field.setValue(""))
        } else formWithNewValue
        val currentEditableFields = state.getEditableFields(resultForm)
        // A current id missing from the editable list falls back to position 0 before stepping.
        val currentIndex = currentEditableFields.findPositionById(state.currentFieldId)
        val nextField = currentEditableFields.getNextField(
            currentPosition = currentIndex ?: 0,
            step = step,
        )
        // The stored form is filled from the picked suggestion, but progress is computed from the
        // unfilled resultForm. Validation is reset for the newly active field.
        return state
            .setForm(resultForm.fill(state.pickedSuggestion))
            .setActiveField(nextField)
            .updateProgress(nextField, resultForm)
            .setValidated(false)
            .updateActionForField(nextField)
    }

    private fun FormEditorViewState.updateActionForField(field: Field?): FormEditorViewState {
        // A null field leaves the state unchanged. Raw address fields always show the manual
        // button, while their action becomes AddressManualInput only when the hint status reports
        // no variants.
        field ?: return this
        val fieldType = field.type
        return setAction(when {
            fieldType is Field.Type.Inn -> getActionForInn(fieldType, field.value)
            fieldType is Field.Type.RawAddress && fieldType.status.isNoVariants() -> ActionButtonFieldState.AddressManualInput
            else -> ActionButtonFieldState.Hidden
        })
        .setManualBtnVisible(field.type is Field.Type.RawAddress)
    }

    private fun FormEditorViewState.getActionForInn(fieldType: Field.Type.Inn, value: String): ActionButtonFieldState {
        // показываем действие только если у анкеты разрешена загрузка и поле ИНН не заполнено валидным значением
        val showAction = options.isInnLoadingAvailable && Inn.create(value) == null
        // For example, with loading allowed and a value that is not a valid INN, the result is
        // GetInn, or GoToFns once a failed load has made the type report loading unavailable. A
        // valid INN hides the button.
        return if (showAction) {
            if (!fieldType.isLoadAvailable) {
                ActionButtonFieldState.GoToFns
            } else {
                ActionButtonFieldState.GetInn
            }
        } else {
            ActionButtonFieldState.Hidden
        }
    }

    private fun FormEditorViewState.updateNextActionEnable(
        actualField: Field? = null,
    ): FormEditorViewState {
        // actualField lets callers pass a field whose new value is not yet in the state; otherwise
        // the current field is used, and a null field changes nothing. The result sets both the
        // progress control's enabled flag and the Done button's visibility.
        val currentField = actualField ?: this.currentField ?: return this
        val isFieldValid = when (currentField.type) {
            // для поля raw address валидацию поля проверяем из hint state
            is Field.Type.RawAddress -> currentField.type.status.isFieldValid()
            else -> when {
                // Autocomplete-only fields count as valid only when filled from the picked
                // suggestion; every other non-address field is valid here.
                currentField.isValidAutocompleteOnly() -> currentField.isValidAndFilledByAutocomplete(pickedSuggestion)
                else -> true
            }
        }
        return copy(
            progressState = progressState.setEnabled(isFieldValid),
            editState = editState.copy(
                isDoneButtonVisible = isFieldValid,
            )
        )
    }

    private fun Field.isValidAndFilledByAutocomplete(pickedSuggestion: Suggestion?): Boolean {
        // With no suggestion the expected text is empty, so an empty or blank value that passes
        // isValid also counts as filled.
        val valueFromSuggestion = pickedSuggestion?.suggest.orEmpty()
        return valueFromSuggestion == value.trim() && isValid()
    }

    private fun Field.isValidAutocompleteOnly(): Boolean {
        // All four conditions must hold, and the id list is read from configProvider.default on
        // every call.
        val config = configProvider.default
        val fieldType = type
        return fieldType is Field.Type.Text && fieldType.autocompleteOnly
            && autocompleteProvider != null && config.autocompleteFieldsOnly.contains(id)
    }

}
