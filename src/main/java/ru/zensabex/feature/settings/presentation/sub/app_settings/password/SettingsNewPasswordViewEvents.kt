/*
 * Event type for the new-password screen, carrying a success signal.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

sealed class SettingsNewPasswordViewEvents {
    object ShowSuccess : SettingsNewPasswordViewEvents()
}
