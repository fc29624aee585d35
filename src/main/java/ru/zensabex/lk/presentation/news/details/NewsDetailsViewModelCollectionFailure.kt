/*
 * Reacts to a failed product-collection load by queuing the generic SimpleErrorAction; a
 * successful result is left alone.
 */
package ru.zensabex.lk.presentation.news.details

import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Обработчик неуспешной загрузки коллекции продуктов.
 */
internal fun NewsDetailsViewModel.onCollectionLoadFailure(result: Result<*>) {
    result.onFailure { addErrorAction(SimpleErrorAction) }
}
