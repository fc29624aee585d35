/*
 * Screen state is either a PIN pad, which is always valid, or a password field, which is valid
 * from six characters; setPass writes input into whichever field is active.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

sealed class SettingsAuthViewState(val isValid: Boolean) {

    data class PassState(val pass: String = "") : SettingsAuthViewState(pass.length >= 6)

    data class PinState(val pin: String? = "", val showFingerprintButton: Boolean = false) :
        SettingsAuthViewState(true)
}

fun SettingsAuthViewState.setPass(code: String): SettingsAuthViewState =
    when (this) {
        is SettingsAuthViewState.PinState -> copy(pin = code)
        is SettingsAuthViewState.PassState -> copy(pass = code)
    }
