/*
 * Handles a failed news load by queuing the generic error action, first logging a warning with
 * newsId when the error is a NoSuchElementException.
 */
package ru.zensabex.lk.presentation.news.details

import android.util.Log
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Обработчик неуспешной загрузки новости.
 */
internal fun NewsDetailsViewModel.onNewsLoadFailure(result: Result<*>) {
    result.onFailure { error ->
        if (error is NoSuchElementException) {
            Log.w("NewsDetailsViewModel", "bad news id $newsId")
        }
        addErrorAction(SimpleErrorAction)
    }
}
