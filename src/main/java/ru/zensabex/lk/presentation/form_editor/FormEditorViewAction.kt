/*
 * Sealed set of actions that FormEditorViewModel.action hands to FormEditorComponent. The view
 * model sends ShowForm itself when it is created, and its helpers send the step, middle-name and
 * value-updated actions.
 */
package ru.zensabex.lk.presentation.form_editor

import kotlin.Pair

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.data.editable_form.FieldValidationError
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.lk.autocomplete.model.Suggestion

sealed class FormEditorViewAction {

    object ShowForm : FormEditorViewAction()

    object ManualAddressInput : FormEditorViewAction()

    object GoToNextStep : FormEditorViewAction()
    object GoToPrevStep : FormEditorViewAction()

    /**
     * Only saveCurrentField has to be given. The other two flags have defaults, so an ordinary
     * close can leave them out.
     */
    class CloseForm(
        val saveCurrentField: Boolean,
        val switchingToNextField: Boolean = false,
        val sendAnalytics: Boolean = true,
    ) : FormEditorViewAction()

    class ValidationError(val error: FieldValidationError?) : FormEditorViewAction()

    class UpdateResendStatus(val timeToResend: Int) : FormEditorViewAction()

    class AutocompleteShowVariants(val text: String, val variants: List<Suggestion>) : FormEditorViewAction() {
        /**
         * Lets a (text, variants) Pair be passed in directly: first becomes text and second
         * becomes variants.
         */
        constructor(pair: Pair<String, List<Suggestion>>) : this(pair.first, pair.second)
    }

    class AutocompletePicked(val value: Suggestion) : FormEditorViewAction()
    class SelectorPicked(val variant: SelectorVariant) : FormEditorViewAction()
    class FieldValueUpdated(val value: String) : FormEditorViewAction()

    object LoadInn : FormEditorViewAction()
    class InnLoaded(val inn: Inn) : FormEditorViewAction()
    object InnLoadError : FormEditorViewAction()
    object InnLoadAvailable : FormEditorViewAction()
    object GetInnByFnsRequest : FormEditorViewAction()

    object OnEmptyMiddleNameConfirm: FormEditorViewAction()
}
