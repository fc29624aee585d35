/*
 * Shows the generic error message only when loading the sale options failed.
 */
package ru.zensabex.lk.presentation.details.submodels

/** Sale options loading failure */
internal fun ClientProductOtherViewModelV3.onLoadSaleOptionsFailure(result: Result<Any?>) {
    if (result.isFailure) {
        showErrorMessage()
    }
}
