/*
 * Toggle handler that, when invoked, sends the view model the opposite of the selection state it
 * captured.
 */
package ru.zensabex.lk.presentation.showcase_filter

internal class QualClickAction(
    private val fragment: ShowcaseFilterFragment,
    private val isSelected: Boolean,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onQualClick(isSelected = !isSelected)
    }
}
