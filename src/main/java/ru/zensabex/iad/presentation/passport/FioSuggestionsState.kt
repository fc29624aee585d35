/*
 * Holds the first and the optional second name suggestion, together with the form field they apply
 * to.
 */
package ru.zensabex.iad.presentation.passport

import ru.zensabex.data.editable_form.Field

internal data class FioSuggestionsState(
    val first: String,
    val second: String?,
    val field: Field,
)
