package ru.zensabex.presentation.base

import androidx.annotation.StringRes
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

/**
 * Конструктор для класса [[Notification]]
 *
 * @param message - текст уведомления
 * @param duration - время отображения
 */
fun createSuccessMessage(message: String, duration: Int? = null) =
    Notification.ShowSuccessMessage(Text(message), duration)

/**
 * Конструктор для класса [[Notification]]
 *
 * @param resId - идентификатор ресурса со строкой сообщения
 * @param duration - время отображения
 */
fun createSuccessMessage(@StringRes resId: Int, duration: Int? = null) =
    Notification.ShowSuccessMessage(Text(resId), duration)

/**
 * Конструктор для класса [[Notification]]
 *
 * @param message - текст уведомления
 * @param duration - время отображения
 */
fun createErrorMessage(message: String, duration: Int? = null) =
    Notification.ShowErrorMessage(Text(message), duration)

/**
 * Конструктор для класса [[Notification]]
 *
 * @param resId - идентификатор ресурса со строкой сообщения об ошибке
 * @param duration - время отображения
 */
fun createErrorMessage(@StringRes resId: Int, duration: Int? = null) =
    Notification.ShowErrorMessage(Text(resId), duration)

/**
 * Конструктор для класса [[Notification]]
 *
 * @param message - текст уведомления
 * @param duration - время отображения
 */
fun createInfoMessage(message: String, duration: Int? = null) =
    Notification.ShowInfoMessage(Text(message), duration)

/**
 * Конструктор для класса [[Notification]]
 *
 * @param resId - идентификатор ресурса со строкой сообщения
 * @param duration - время отображения
 */
fun createInfoMessage(@StringRes resId: Int, duration: Int? = null) =
    Notification.ShowInfoMessage(Text(resId), duration)
