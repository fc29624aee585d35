/*
 * Serializable editor arguments: the form to edit, an optional field to start on, and options with
 * defaults.
 */
package ru.zensabex.lk.presentation.form_editor

import java.io.Serializable

import ru.zensabex.data.editable_form.FieldId
import ru.zensabex.data.editable_form.FormId

class FormEditorArgs(
    val formId: FormId,
    val activeFieldId: FieldId? = null,
    val options: EditorOptions = EditorOptions(),
) : Serializable
