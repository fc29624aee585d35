/*
 * Passes a successful sale-conditions result, together with the captured state, to the view
 * model's checkPreSaleConditions. A failed result is ignored here, so this handler sends no error
 * event and no fallback.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.lk.domain.interactor.ProductConditionsResult
import ru.zensabex.lk.presentation.details.states.ClientProductOtherStateV3

internal class LoadSaleOptionsResultHandler(private val result: Result<ProductConditionsResult>,
                                            private val viewModel: ClientProductOtherViewModelV3,
                                            private val state: ClientProductOtherStateV3) {

    fun handle() {
        // getOrThrow cannot throw here, because the isSuccess check guards it.
        if(result.isSuccess) viewModel.checkPreSaleConditions(state, result.getOrThrow())
    }
}
