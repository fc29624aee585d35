package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

/**
 * Swaps in the new code but keeps the step and, for SecondPin, the first PIN.
 */
internal fun SettingsNewPinViewState.setPin(pin: String): SettingsNewPinViewState {
    return when (this) {
        is SettingsNewPinViewState.FirstPin -> SettingsNewPinViewState.FirstPin(pin)
        is SettingsNewPinViewState.SecondPin -> SettingsNewPinViewState.SecondPin(pin, firstPin)
    }
}
