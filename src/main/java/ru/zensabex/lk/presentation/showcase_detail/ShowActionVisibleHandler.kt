package ru.zensabex.lk.presentation.showcase_detail

/**
 * Tells the view model that the action disclaimer has become visible.
 */
class ShowActionVisibleHandler(
    private val viewModel: ShowcaseDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDisclaimerBecomeVisible()
    }
}
