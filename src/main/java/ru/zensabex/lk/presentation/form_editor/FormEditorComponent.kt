/*
 * Links FormEditorActor and FormEditorReducer around one shared state LiveData. An incoming action
 * goes first to the actor, which may turn it into a child action or drop it. A child action is
 * reduced into new state. The actor then post-processes the original action against that new
 * state.
 */
package ru.zensabex.lk.presentation.form_editor

import kotlinx.coroutines.CoroutineScope

import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.SingleLiveEvent

class FormEditorComponent(
    private val state: NotNullMutableLiveData<FormEditorViewState>,
    events: SingleLiveEvent<FormEditorViewEvent>,
    coroutineScope: CoroutineScope
) {
    private val reducer = FormEditorReducer()
    private val actor = FormEditorActor(events, coroutineScope, onAction = { action -> internalAction(action) })

    fun action(action: FormEditorViewAction) {
        val childAction = actor.invoke(action, state.value) ?: return

        internalAction(childAction)

        actor.postProcess(action, state.value)
    }

    private fun internalAction(action: FormEditorViewAction): FormEditorViewState {
        val newState = reducer.reduce(state.value, action)
        state.value = newState
        return newState
    }
}
