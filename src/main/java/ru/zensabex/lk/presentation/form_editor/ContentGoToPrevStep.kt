/*
 * Wraps FormEditorViewModel.goToPrevStep as a no-argument function value for callers.
 */
package ru.zensabex.lk.presentation.form_editor

internal class ContentGoToPrevStep(private val viewModel: FormEditorViewModel) : () -> Unit {
    override fun invoke() = viewModel.goToPrevStep()
}
