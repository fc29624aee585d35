/*
 * Adds OtherError as an error action only when loading the product data failed.
 */
package ru.zensabex.lk.presentation.details.submodels

/** Product data loading failure */
internal fun ClientProductOtherViewModelV3.onLoadAllFailure(result: Result<Any?>) {
    if (result.isFailure) {
        addErrorAction(OtherError)
    }
}
