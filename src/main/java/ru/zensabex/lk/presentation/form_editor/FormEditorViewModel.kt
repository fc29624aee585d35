/*
 * Builds the first editor state from the form held in the repository, then passes every action to
 * a FormEditorComponent. That component shares the same state LiveData, event stream and
 * viewModelScope. Property initialisers run in order: viewState, then events, then the component
 * that takes both. Only after that does init send ShowForm, so the component exists before its
 * first action.
 */
package ru.zensabex.lk.presentation.form_editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import org.koin.java.KoinJavaComponent

import ru.zensabex.data.editable_form.EditableForm
import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.presentation.form_editor.fields.edit.EditFieldState
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.SingleLiveEvent

internal class FormEditorViewModel(
    formId: FormId,
    activeFieldId: FieldId? = null,
    options: EditorOptions = EditorOptions(),
    formRepository: FormRepository = KoinJavaComponent.get(FormRepository::class.java),
) : ViewModel() {

    val viewState = NotNullMutableLiveData(createState(
        form = formRepository.getForm(formId),
        currentFieldId = activeFieldId,
        options = options
    ))

    val events = SingleLiveEvent<FormEditorViewEvent>()

    private val mviComponent = FormEditorComponent(
        state = viewState,
        events = events,
        coroutineScope = viewModelScope
    )

    init {
        this.action(FormEditorViewAction.ShowForm)
    }

    private fun createState(form: EditableForm, currentFieldId: FieldId?, options: EditorOptions): FormEditorViewState {
        // With no field asked for, the first editable field is picked. first() throws if the form
        // has no editable fields, and the lookup below throws if no field has the id.
        val id = currentFieldId ?: form.editableFields.first().id
        val initialField = form.fields.first { it.id == id }

        return FormEditorViewState(
                form = form,
                options = options,
                editState = EditFieldState(initialField),
                currentFieldId = id
            ).setActiveField(initialField)
    }

    fun action(action: FormEditorViewAction) = mviComponent.action(action)

    fun goToPrevStep() = action(FormEditorViewAction.GoToPrevStep)

    fun goToNextStep() = action(FormEditorViewAction.GoToNextStep)

    fun onNoMiddleNameClick() = action(FormEditorViewAction.OnEmptyMiddleNameConfirm)

    /**
     * A null id counts as the current field. Values coming from any other field are dropped, so
     * they cannot overwrite the active field's value.
     */
    fun onValueUpdated(value: String, id: FieldId?) {
        if (id == null || id == viewState.value.currentFieldId) {
            action(FormEditorViewAction.FieldValueUpdated(value))
        }
    }
}
