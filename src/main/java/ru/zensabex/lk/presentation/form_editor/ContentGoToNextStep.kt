/*
 * Wraps FormEditorViewModel.goToNextStep as a no-argument function value for callers.
 */
package ru.zensabex.lk.presentation.form_editor

internal class ContentGoToNextStep(private val viewModel: FormEditorViewModel) : () -> Unit {
    override fun invoke() = viewModel.goToNextStep()
}
