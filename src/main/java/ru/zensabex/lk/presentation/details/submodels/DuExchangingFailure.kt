package ru.zensabex.lk.presentation.details.submodels

/** DU exchange availability check failure */
internal fun ClientProductOtherViewModelV3.onDuExchangingFailure(result: Result<Any?>) {
    // A success does nothing; a failure shows the generic error message.
    if (result.isFailure) {
        showErrorMessage()
    }
}
