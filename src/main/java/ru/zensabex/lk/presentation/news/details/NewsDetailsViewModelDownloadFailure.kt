/*
 * Shows an error message when a file download fails; success is ignored.
 */
package ru.zensabex.lk.presentation.news.details

/**
 * Обработчик неуспешного скачивания файла.
 */
internal fun NewsDetailsViewModel.onDownloadNewsFailure(result: Result<*>) {
    result.onFailure { showErrorMessage() }
}
