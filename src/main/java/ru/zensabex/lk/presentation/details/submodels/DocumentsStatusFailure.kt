/*
 * Shows the generic error message only when the documents status check failed.
 */
package ru.zensabex.lk.presentation.details.submodels

/** Documents status check failure */
internal fun ClientProductOtherViewModelV3.onDocumentsStatusFailure(result: Result<Any?>) {
    if (result.isFailure) {
        showErrorMessage()
    }
}
