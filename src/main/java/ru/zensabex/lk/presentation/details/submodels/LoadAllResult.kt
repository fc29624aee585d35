/*
 * Builds the screen state from loaded product detail data, then runs the fast events check with
 * the product's identifier.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.lk.domain.interactor.product.ClientDetailData
import ru.zensabex.lk.presentation.details.states.ClientProductOtherStateV3

/** Product data loading result */
internal fun ClientProductOtherViewModelV3.onLoadAllResult(result: Result<ClientDetailData>) {
    if (result.isSuccess) {
        val data = result.getOrThrow()

        // The pending flag is true if either outputs or exchanges are pending.
        state = ClientProductOtherStateV3(
            data.productInfo,
            data.fundIntervalData,
            data.accounts,
            data.productDetailsBtnsOrder,
            data.hasOutputsPending || data.hasExchangesPending
        )

        checkFastEvents(data.productInfo.identifier)
    }
}
