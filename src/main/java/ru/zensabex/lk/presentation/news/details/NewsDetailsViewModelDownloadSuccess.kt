/*
 * When a download succeeds, posts a one-off event that asks the view to open the PDF at the
 * returned Uri.
 */
package ru.zensabex.lk.presentation.news.details

import android.net.Uri

/**
 * Обработчик успешного скачивания файла.
 */
internal fun NewsDetailsViewModel.onDownloadNewsSuccess(result: Result<Uri>) {
    result.onSuccess { uri -> post(NewsDetailsNewsEvent.ShowPDF(uri)) }
}
