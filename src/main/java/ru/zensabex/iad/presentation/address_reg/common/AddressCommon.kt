/*
 * Returns a field's validation error as display text, or an empty string when errors are hidden or
 * there is no error.
 */
package ru.zensabex.iad.presentation.address_reg.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.utils.getErrorText

@Composable
internal fun Field.getErrorText(shouldDisplayErrors: Boolean): String {

    if (!shouldDisplayErrors) return ""

    val error = validationError ?: return ""

    return LocalContext.current.getErrorText(error)
}
