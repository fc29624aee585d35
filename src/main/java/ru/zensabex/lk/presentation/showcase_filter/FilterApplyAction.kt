/*
 * Callable that asks the filter view model to apply the filter.
 */
package ru.zensabex.lk.presentation.showcase_filter

internal class FilterApplyAction(
    private val viewModel: ShowcaseFilterViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onFilterApply()
    }
}
