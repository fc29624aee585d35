/*
 * Immutable state of the three password fields, plus a flag for whether the form is enabled.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

data class SettingsNewPasswordViewState(
    val oldPass: PassState = PassState(),
    val pass1: PassState = PassState(),
    val pass2: PassState = PassState(),
) {

    /**
     * Computed once per instance; each copy recomputes it.
     */
    val isEnable = oldPass.isValid && pass1.isValid && pass2.isValid
}
