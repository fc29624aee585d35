package ru.zensabex.lk.presentation.news.details

/**
 * Обработчик неуспешной заявки на участие в IPO.
 */
internal fun NewsDetailsViewModel.onIpoParticipateFailure(result: Result<*>) {
    // Only a failed result shows the error message; a success is ignored here.
    result.onFailure { showErrorMessage() }
}
