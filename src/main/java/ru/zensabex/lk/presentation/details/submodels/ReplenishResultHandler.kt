/*
 * Turns the result of the replenish-availability check into a single UI event. It sends
 * ShowReplenish when replenishment is enabled or acquiring is on, and ShowRequisites otherwise.
 * When the check fails, the fallback flag takes the place of the result. A Result is either a
 * success or a failure, so each call to handle sends exactly one event.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.lk.presentation.details.ProductDetailViewEventV3
import ru.zensabex.lk.presentation.details.states.ClientProductOtherStateV3

internal class ReplenishResultHandler(private val result: Result<Boolean>,
                                      private val fallback: Boolean,
                                      private val product: ClientProductInfo,
                                      private val viewModel: ClientProductOtherViewModelV3,
                                      private val state: ClientProductOtherStateV3) {

    fun handle() {
        // On success the loaded flag decides, and acquiringEnabled can override a false one: false
        // with acquiring on still shows replenish.
        if(result.isSuccess) {
            val isReplenishEnabled = result.getOrThrow()

            if(isReplenishEnabled || product.acquiringEnabled) {
                // The short product comes from state.product, while the purchase request comes
                // from the product argument.
                viewModel.send(ProductDetailViewEventV3.OtherEvents.ShowReplenish(state.product.shortProduct, product.purchaseRequest))
            } else {
                viewModel.send(ProductDetailViewEventV3.OtherEvents.ShowRequisites(state.product))
            }
        }

        // On failure fallback stands in for the flag: with fallback false and acquiringEnabled
        // false, requisites are shown.
        if(result.exceptionOrNull() != null) {
            if(fallback || product.acquiringEnabled) {
                viewModel.send(ProductDetailViewEventV3.OtherEvents.ShowReplenish(state.product.shortProduct, product.purchaseRequest))
            } else {
                viewModel.send(ProductDetailViewEventV3.OtherEvents.ShowRequisites(state.product))
            }
        }
    }
}
