/*
 * Click callback that forwards to the view model's onActionClick handler.
 */
package ru.zensabex.lk.presentation.showcase_detail

class RenderButtonOnActionClick(
    private val viewModel: ShowcaseDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.onActionClick()
    }
}
