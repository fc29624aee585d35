package ru.zensabex.presentation.base

import ru.zensabex.ui.common.Text

/**
 * Представляет собой оповещение
 *
 *
 * @property message - текст сообщения
 * @property duration - время отображения
 *
 */
sealed class Notification(val message: Text, val duration: Int?) {

    /**
     * Представляет собой оповещение об ошибке
     *
     *
     * @property message - текст сообщения
     * @property duration - время отображения
     *
     */
    class ShowErrorMessage(message: Text, duration: Int? = null) : Notification(message, duration)

    /**
     * Представляет собой оповещение с информацией для пользователя
     *
     *
     * @property message - текст сообщения
     * @property duration - время отображения
     *
     */
    class ShowInfoMessage(message: Text, duration: Int? = null) : Notification(message, duration)

    /**
     * Представляет собой оповещение об успешности операции
     *
     *
     * @property message - текст сообщения
     * @property duration - время отображения
     *
     */
    class ShowSuccessMessage(message: Text, duration: Int? = null) : Notification(message, duration)
}
