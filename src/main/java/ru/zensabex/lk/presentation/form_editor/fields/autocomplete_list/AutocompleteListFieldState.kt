/*
 * Describes what an autocomplete list field shows: nothing, suggestion variants with their source,
 * a selector of variants, or one of two fixed placeholder states.
 */
package ru.zensabex.lk.presentation.form_editor.fields.autocomplete_list

import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.lk.autocomplete.model.Suggestion

sealed class AutocompleteListFieldState {

    object Empty : AutocompleteListFieldState()

    data class ShowVariants(
        val variants: List<Suggestion> = emptyList(),
        val source: String = ""
    ) : AutocompleteListFieldState()

    object Unavailable : AutocompleteListFieldState()

    object DontHaveMiddleName : AutocompleteListFieldState()

    /**
     * The selected value defaults to the first variant, so variants must be non-empty unless
     * selected is passed, or construction throws NoSuchElementException.
     */
    data class ShowSelector(
        val variants: List<SelectorVariant>,
        val selected: SelectorVariant = variants.first()
    ) : AutocompleteListFieldState()
}
