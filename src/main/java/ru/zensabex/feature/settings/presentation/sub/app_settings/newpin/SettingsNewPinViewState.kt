/*
 * Immutable state for the two-step PIN flow: FirstPin holds the code being typed, and SecondPin
 * also keeps the accepted first PIN. setPin rebuilds the same step with a new code and carries
 * firstPin over.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinFull

internal sealed class SettingsNewPinViewState(
    val currentCode: String?
) {

    /**
     * Counts the typed digits, with 0 for a null code; for example, "12" gives 2.
     */
    val progress get() = currentCode?.length ?: 0

    fun isPinFull() = isPinFull(currentCode ?: "")

    fun isFirstStep() = this is FirstPin

    fun isFirstStepInt(): Int = if(isFirstStep()) 0 else 1

    class FirstPin(currentCode: String? = "") : SettingsNewPinViewState(currentCode)
    class SecondPin(
        currentCode: String,
        val firstPin: String
    ) : SettingsNewPinViewState(currentCode) {

        fun pinsAreEquals() = currentCode == firstPin
    }
}

internal fun SettingsNewPinViewState.setPin(pin: String): SettingsNewPinViewState {
    return when (this) {
        is SettingsNewPinViewState.FirstPin -> SettingsNewPinViewState.FirstPin(pin)
        is SettingsNewPinViewState.SecondPin -> SettingsNewPinViewState.SecondPin(pin, firstPin)
    }
}
