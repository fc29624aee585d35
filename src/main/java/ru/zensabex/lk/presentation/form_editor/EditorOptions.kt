/*
 * Serializable editor settings with defaults: the default validation strategy, loading by INN
 * enabled, and no skipFieldSource unless a RegInputMethod is given.
 */
package ru.zensabex.lk.presentation.form_editor

import java.io.Serializable

import ru.zensabex.data.editable_form.FormEditorValidationStrategy
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.data.editable_form.default

data class EditorOptions(
    val validationStrategy: FormEditorValidationStrategy =
        default,
    val isInnLoadingAvailable: Boolean = true,
    val skipFieldSource: RegInputMethod? = null,
) : Serializable
