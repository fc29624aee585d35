/*
 * Drives the settings re-authentication screen, which verifies the user by PIN, fingerprint or
 * account password. Input callbacks rewrite the state through setPass, and viewState republishes
 * it only when it differs from the last value. A complete PIN is checked synchronously against the
 * credential repository. A password goes through the auth use case on an IO coroutine, and the
 * result is handed back on the main dispatcher.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.domain.repository.SettingsAuthUsecase
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinFull
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.SingleLiveEvent
import ru.zensabex.presentation.utils.delegate

internal class SettingsAuthViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val settingAuthUsecase: SettingsAuthUsecase = KoinJavaComponent.get(SettingsAuthUsecase::class.java),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
    private val authCredentialRepository: AuthCredentialRepository =
        KoinJavaComponent.get(AuthCredentialRepository::class.java)
) : BaseViewModel<SettingsAuthViewEvents>() {

    /**
     * Keeps the automatic fingerprint prompt from opening more than once.
     */
    private var fingerprintWasShown = false
    private val _fingerprintDialogState = SingleLiveEvent<Boolean>()
    val fingerprintDialogState: LiveData<Boolean>
        get() = _fingerprintDialogState

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Must stay below the fingerprint fields, because getInitialState writes them while this
     * initializer runs and they would still be unset if declared later.
     */
    private val _viewState = NotNullMutableLiveData(getInitialState())
    private var state: SettingsAuthViewState by _viewState.delegate()
    val viewState: LiveData<SettingsAuthViewState> = Transformations.distinctUntilChanged(_viewState)

    private fun getInitialState(): SettingsAuthViewState {
        // Fingerprint counts only when the device supports it and the user has confirmed it;
        // otherwise the PIN pad starts without the fingerprint button.
        val fingerprintAvailable =
            authCredentialRepository.isFingerprintAvailable() && authCredentialRepository.isFingerprintConfirmed()

        if (fingerprintAvailable && !fingerprintWasShown) {
            fingerprintWasShown = true
            _fingerprintDialogState.postValue(true)
        }
        return SettingsAuthViewState.PinState(showFingerprintButton = fingerprintAvailable)
    }

    fun onPinCodeUpdated(code: String) {
        // Stores the digits first so the pad shows them, and checks the code only once isPinFull
        // reports it complete.
        state = state.setPass(code)
        if (isPinFull(code)) {
            authByPin(code)
        }
    }

    fun onFingerprintClick() {
        _fingerprintDialogState.postValue(true)
    }

    fun onValidFingerprint() {
        post(SettingsAuthViewEvents.Success(""))
    }

    fun onKeyboardStatusChanged(isOpen: Boolean) {
        if (!isOpen) {
            post(SettingsAuthViewEvents.HideInputMode)
        }
    }

    fun onActionClick() {
        // A PassState shorter than six characters is ignored here; a PinState always passes.
        if (!state.isValid) {
            return
        }
        when (val state = state) {
            is SettingsAuthViewState.PinState -> {

            }
            is SettingsAuthViewState.PassState -> {
                authByPass(state.pass)
            }
        }

    }

    fun onPasswordUpdated(password: String) {
        state = state.setPass(password)
    }

    fun onShowPassClick() {
        // Switches to password entry with an empty field, dropping the entered PIN and the
        // fingerprint button.
        state = SettingsAuthViewState.PassState()
    }

    fun onCloseClick() {
        post(SettingsAuthViewEvents.Close)
    }

    private fun authByPin(pin: String) {
        // If the user has already switched to password entry, the PIN check is skipped.
        val state = (state as? SettingsAuthViewState.PinState) ?: return
        if (authCredentialRepository.checkPin(pin)) {
            post(SettingsAuthViewEvents.Success(""))
        } else {
            // A wrong PIN clears the pad by setting pin to null, so the next digits start fresh.
            this.state = state.copy(pin = null)
            showErrorMessage(R.string.settings_app_additional_alert_message_bad_pin)
        }
    }

    private fun authByPass(password: String): Job = launchIO(true) {
        // A non-authenticated account or a missing login also ends up as a failure here, so it
        // takes the error path instead of escaping the coroutine.
        val result = runCatching {
            val account = accountProvider.account as AuthAccountInfo
            val login = account.login!!
            settingAuthUsecase.authLogin(login, password)
        }

        // Posting happens on the main dispatcher because this block runs on IO; only this path
        // puts the real password into Success.
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                post(SettingsAuthViewEvents.Success(password))
            }
        }
        // Cancellation is not treated as a wrong password
        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isFailure) {
                    showErrorMessage(R.string.settings_app_additional_alert_message_bad_password)
                }
            }
        }
    }
}
