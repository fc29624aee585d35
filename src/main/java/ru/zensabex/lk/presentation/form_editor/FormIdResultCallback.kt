/*
 * Reads a form-editor result bundle and passes the form id and ready flag to listener. Bundles
 * without a FormId are ignored, and a missing flag means false.
 */
package ru.zensabex.lk.presentation.form_editor

import android.os.Bundle

import ru.zensabex.data.editable_form.FormId

internal class FormIdResultCallback(private val listener: (FormId, Boolean) -> Unit) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val formId = bundle.getSerializable(BUNDLE_KEY_FORM_ID) as? FormId ?: return
        val readyPressed = bundle.getBoolean(BUNDLE_KEY_READY_WAS_PRESSED, false)

        listener(formId, readyPressed)
    }
}
