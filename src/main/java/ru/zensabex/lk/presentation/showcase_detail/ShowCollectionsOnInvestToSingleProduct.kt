/*
 * Callback with no parameters that invokes the view model's onInvestToSingleProduct handler.
 */
package ru.zensabex.lk.presentation.showcase_detail

class ShowCollectionsOnInvestToSingleProduct(
    private val viewModel: ShowcaseDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        this.viewModel.onInvestToSingleProduct()
    }
}
