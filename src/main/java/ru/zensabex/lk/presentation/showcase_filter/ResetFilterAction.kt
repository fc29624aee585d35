/*
 * Callable that asks the filter view model to reset the filter.
 */
package ru.zensabex.lk.presentation.showcase_filter

internal class ResetFilterAction(
    private val viewModel: ShowcaseFilterViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onFilterReset()
    }
}
