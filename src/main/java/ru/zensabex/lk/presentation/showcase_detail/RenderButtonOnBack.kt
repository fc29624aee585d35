/*
 * Back callback that delegates straight to the view model's onBack.
 */
package ru.zensabex.lk.presentation.showcase_detail

class RenderButtonOnBack(
    private val viewModel: ShowcaseDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.onBack()
    }
}
