/*
 * Wraps FormEditorViewModel.goToNextStep as a no-argument function value for suggestion callers.
 */
package ru.zensabex.lk.presentation.form_editor

internal class SuggestionGoToNextStep(private val viewModel: FormEditorViewModel) : () -> Unit {
    override fun invoke() = viewModel.goToNextStep()
}
