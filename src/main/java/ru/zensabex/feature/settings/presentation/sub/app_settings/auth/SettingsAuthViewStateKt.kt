package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

/**
 * Stores the code in pin or pass, whichever this state variant holds.
 */
fun SettingsAuthViewState.setPass(code: String): SettingsAuthViewState =
    when (this) {
        is SettingsAuthViewState.PinState -> copy(pin = code)
        is SettingsAuthViewState.PassState -> copy(pass = code)
    }
