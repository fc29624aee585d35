/*
 * When the sell warning check fails, the sale goes on by processing OnSellContinue. A successful
 * result does nothing here.
 */
package ru.zensabex.lk.presentation.details.submodels

import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3

/** Sell warning check failure: continue the sale */
internal fun ClientProductOtherViewModelV3.onSellWarningResult(result: Result<Any?>) {
    if (result.isFailure) {
        processAction(ClientProductDetailViewActionV3.OtherAction.OnSellContinue)
    }
}
