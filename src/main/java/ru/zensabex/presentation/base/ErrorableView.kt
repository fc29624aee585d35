package ru.zensabex.presentation.base

import androidx.annotation.StringRes

/**
 * Интерфейс для отображения ошибок
 *
 */
interface ErrorableView {
    /**
     * Отображает ошибку
     *
     * @param errorResId - идентификатор ресурса со строкой сообщения об ошибке
     */
    fun showErrorMessage(@StringRes errorResId: Int) {
        // Errors go through showNotification as ShowErrorMessage with a null duration, so
        // implementers only handle notifications.
        showNotification(createErrorMessage(errorResId))
    }

    /**
     * Отображает ошибку
     *
     * @param error - строка сообщения об ошибке
     */
    fun showErrorMessage(error: String) {
        showNotification(createErrorMessage(error))
    }

    /**
     * Отображает сообщение
     *
     * @param notification - уведомление для отображения
     */
    fun showNotification(notification: Notification)
}
