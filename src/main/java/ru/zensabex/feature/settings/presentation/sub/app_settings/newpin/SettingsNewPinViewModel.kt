/*
 * Drives a two-step PIN creation screen: each typed update replaces the view state, and once the
 * PIN is full the first entry must pass isPinValid, then the second entry must equal the first. On
 * a match the PIN is saved, ShowSuccess is posted and SettingsFlow analytics are recorded. A
 * failed check at either step resets to an empty first step and calls showErrorMessage with a
 * step-specific string.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.newpin

import androidx.lifecycle.LiveData

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinValid
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

internal class SettingsNewPinViewModel(
    private val setFinger: Boolean,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val authCredential: AuthCredentialRepository = KoinJavaComponent.get(AuthCredentialRepository::class.java),
    private val settingsFlow: SettingsFlow = KoinJavaComponent.get(SettingsFlow::class.java),
) : BaseViewModel<SettingsNewPinViewEvents>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private val _viewState = NotNullMutableLiveData<SettingsNewPinViewState>(SettingsNewPinViewState.FirstPin())
    /**
     * state is delegated to _viewState, so each assignment below replaces the value that viewState
     * exposes.
     */
    private var state by _viewState.delegate()

    val viewState: LiveData<SettingsNewPinViewState> = _viewState

    fun onCloseClick() = post(SettingsNewPinViewEvents.Close)

    fun onPinUpdated(pin: String) {
        state = state.setPin(pin)

        if (state.isPinFull()) {
            // Shadowing state with a local val gives a stable snapshot, so the smart casts in each
            // branch apply to it.
            when (val state = state) {
                is SettingsNewPinViewState.FirstPin -> validateFirstPin(state.currentCode ?: "")
                is SettingsNewPinViewState.SecondPin -> validateSecondPin(state)
            }
        }
    }

    private fun validateFirstPin(pin: String) {
        if (!isPinValid(pin)) {
            clearPinCode()
            showErrorMessage(R.string.settings_app_additional_pin_create_incorrect_error)
        } else {
            // The second step starts with an empty code and keeps the accepted first PIN for the
            // later comparison.
            state = SettingsNewPinViewState.SecondPin(currentCode = "", firstPin = pin)
        }
    }

    private fun validateSecondPin(secondPin: SettingsNewPinViewState.SecondPin) {
        if (!secondPin.pinsAreEquals()) {
            clearPinCode()
            showErrorMessage(R.string.settings_app_additional_pin_create_error)
        } else {
            authCredential.savePin(secondPin.currentCode ?: "")
            post(SettingsNewPinViewEvents.ShowSuccess)

            settingsFlow.pinCodeAction(true)
            settingsFlow.successChangePinCodeAction()
            // Fingerprint is enabled only when the screen was opened with setFinger, and only
            // after a PIN has been saved.
            if (setFinger) {
                settingsFlow.fingerPrintAction(true)
                authCredential.setFingerprintConfirmed(true)
            }
        }
    }

    private fun clearPinCode() {
        // A null code gives progress 0 and is checked by isPinFull as an empty string.
        state = SettingsNewPinViewState.FirstPin(null)
    }
}
