/*
 * These are the one-shot events that the new-PIN fragment observes and handles.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

sealed class SettingsNewPinViewEvents {

    object ShowSuccess : SettingsNewPinViewEvents()

    object Close : SettingsNewPinViewEvents()

}
