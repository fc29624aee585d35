/*
 * One-off screen events: close, successful authentication carrying a password, and leaving input
 * mode.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

sealed class SettingsAuthViewEvents {

    object Close : SettingsAuthViewEvents()
    data class Success(val pass: String) : SettingsAuthViewEvents()
    object HideInputMode : SettingsAuthViewEvents()
}
