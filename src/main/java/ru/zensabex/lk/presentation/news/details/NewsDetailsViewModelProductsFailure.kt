/*
 * Only logs a failed product-list load, and unlike the other failure handlers it queues no error
 * action or message.
 */
package ru.zensabex.lk.presentation.news.details

import android.util.Log

/**
 * Обработчик неуспешной загрузки списка продуктов.
 */
internal fun NewsDetailsViewModel.onProductsLoadFailure(result: Result<*>) {
    result.onFailure { error -> Log.e("NewsDetailsViewModel", "failed to load products", error) }
}
