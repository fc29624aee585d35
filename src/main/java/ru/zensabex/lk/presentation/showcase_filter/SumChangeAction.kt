package ru.zensabex.lk.presentation.showcase_filter

/**
 * Forwards each new sum value from the input to the view model.
 */
internal class SumChangeAction(
    private val viewModel: ShowcaseFilterViewModel,
) : (sum: Int) -> Unit {
    override fun invoke(sum: Int) {
        viewModel.onSumChange(sumIndex = sum)
    }
}
