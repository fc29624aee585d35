package ru.zensabex.presentation.base

import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Получатель событий нажатия Попробовать еще
 *
 */
interface RetryErrorActionConsumer {

    /**
     * Обработчик нажатий на кнопку повторить
     *
     * @param action - действие, для которого была нажата кнопка повторить
     */
    fun onRetryAction(action: ErrorAction)

    /**
     * Обработчик нажатий на кнопку игнорировать
     *
     * @param action - действие, для которого была нажата кнопка игнорировать
     */
    fun onRetryIgnore(action: ErrorAction)
}
