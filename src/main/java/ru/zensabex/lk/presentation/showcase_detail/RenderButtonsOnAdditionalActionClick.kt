/*
 * Click callback forwarding to the view model's onAdditionalActionClick handler, without
 * arguments.
 */
package ru.zensabex.lk.presentation.showcase_detail

class RenderButtonsOnAdditionalActionClick(
    private val viewModel: ShowcaseDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.onAdditionalActionClick()
    }
}
