/*
 * One-off outputs the view model sends through its SingleLiveEvent, kept apart from the lasting
 * view state.
 */
package ru.zensabex.lk.presentation.form_editor

import ru.zensabex.data.editable_form.FormId

sealed class FormEditorViewEvent {

    object ShowFnsDialog : FormEditorViewEvent()

    class CloseForm(val id: FormId, val switchingToNextField: Boolean) : FormEditorViewEvent()

    class ToggleLoader(val isVisible: Boolean) : FormEditorViewEvent()
}
