/*
 * One-off screen commands: ask for push permission, return to main, or open a given web URL.
 */
package ru.zensabex.lk.notifications.presentation

sealed class NotificationViewEvent {

    object RequestPushPermission : NotificationViewEvent()

    object BackToMain : NotificationViewEvent()

    class OpenWeb(val url: String) : NotificationViewEvent()
}
