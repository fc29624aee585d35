package ru.zensabex.lk.presentation.form_editor

private const val REQUEST_KEY = "form_editor_result"
/**
 * Keys read by FormIdResultCallback; senders must use the same names.
 */
internal const val BUNDLE_KEY_FORM_ID = "form_editor_form_id"
internal const val BUNDLE_KEY_READY_WAS_PRESSED = "form_editor_ready_was_pressed"
