/*
 * Holds the old-password field and the two new-password fields of a change-password screen in
 * LiveData, validates them and submits the change. Each edit passes through maxLength, which drops
 * input over the validator's length limit. It then goes through updateValue, which rebuilds all
 * three fields, clears their error texts and recomputes each field's validity. onAcceptClick runs
 * the three validations again. Only when all of them pass does it start changePassword on an IO
 * coroutine; otherwise it writes the error texts into the state. On success it records an
 * analytics action and posts ShowSuccess; on a failure other than cancellation it logs the error
 * and shows an error message.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.domain.repository.SettingsAuthUsecase
import ru.zensabex.feature.settings.presentation.sub.app_settings.common.PasswordValidator
import ru.zensabex.feature.settings.presentation.sub.app_settings.common.ValidatorResult
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text

class SettingsNewPasswordViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val settingAuthUsecase: SettingsAuthUsecase = KoinJavaComponent.get(SettingsAuthUsecase::class.java),
    private val settingsFlow: SettingsFlow = KoinJavaComponent.get(SettingsFlow::class.java)
) : BaseViewModel<SettingsNewPasswordViewEvents>() {
    private val _viewState = NotNullMutableLiveData(SettingsNewPasswordViewState())

    /**
     * Reads and assignments of state go through _viewState's delegate, so each assignment replaces
     * the value that viewState exposes.
     */
    private var state by _viewState.delegate()

    private val passwordValidator = PasswordValidator()

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    val viewState: LiveData<SettingsNewPasswordViewState> = _viewState


    fun onOldPassChanged(str: String) = maxLength(str) { oldState, value ->
        oldState.updateValue(oldPassValue = value)
    }

    fun onPass1Changed(str: String) = maxLength(str) { oldState, value ->
        oldState.updateValue(newPassValue1 = value)
    }

    fun onPass2Changed(str: String) = maxLength(str) { oldState, value ->
        oldState.updateValue(newPassValue2 = value)
    }

    // Input longer than the validator's limit is ignored.
    private fun maxLength(
        value: String,
        action: (oldState: SettingsNewPasswordViewState, value: String) -> SettingsNewPasswordViewState
    ) {
        // The limit is inclusive: input exactly maxPasswordLength long is accepted, and one
        // character more leaves the state unchanged.
        if (value.length <= passwordValidator.maxPasswordLength) {
            state = action(state, value)
        }
    }

    fun onAcceptClick() {
        val oldPass = state.oldPass.value
        val password1 = state.pass1.value
        val password2 = state.pass2.value

        val oldPassValidResult = passwordValidator.validateCurrentPassword(oldPass).getErrorText()
        val validResult = passwordValidator.validateNewPassword(password1).getErrorText()
        val equalPasswordValidResult =
            passwordValidator.validateNewPasswords(password1, password2).getErrorText()
        // The password change runs only when all three checks return no error text.
        if (validResult == null && equalPasswordValidResult == null && oldPassValidResult == null) {
            changePassword(oldPass, password1)
            return
        }

        // All three error texts are written together, so a field that passed gets null and loses
        // any earlier error.
        state = state.copy(
            oldPass = state.oldPass.copy(errorText = oldPassValidResult),
            pass1 = state.pass1.copy(errorText = validResult),
            pass2 = state.pass2.copy(errorText = equalPasswordValidResult)
        )
    }

    private fun SettingsNewPasswordViewState.updateValue(
        oldPassValue: String? = null,
        newPassValue1: String? = null,
        newPassValue2: String? = null
    ): SettingsNewPasswordViewState {
        // A null argument means that field was not edited, so its current value is kept; only the
        // edited field takes the new text.
        val oldPass = oldPassValue ?: state.oldPass.value
        val password1 = newPassValue1 ?: state.pass1.value
        val password2 = newPassValue2 ?: state.pass2.value
        // pass2's validity depends on pass1, so every edit recomputes it: changing pass1 after
        // pass2 matched it turns pass2 invalid.
        return copy(
            oldPass = this.oldPass.copy(
                value = oldPass,
                errorText = null,
                isValid = oldPass.isNotBlank()
            ),
            pass1 = this.pass1.copy(
                value = password1,
                errorText = null,
                isValid = passwordValidator.validateNewPassword(password1).isValid
            ),
            pass2 = this.pass2.copy(
                value = password2,
                errorText = null,
                isValid = passwordValidator.validateNewPasswords(password1, password2).isValid
            )
        )
    }

    /**
     * Maps a validation result to the text shown under the field: the error's reason, or null on
     * success.
     */
    private fun ValidatorResult.getErrorText(): Text? {
        return when (this) {
            is ValidatorResult.Error -> reason
            is ValidatorResult.Success -> null
        }
    }

    private fun changePassword(oldPass: String, newPassword: String): Job = launchIO {
        runCatching {
            settingAuthUsecase.changePassword(oldPassword = oldPass, newPassword = newPassword)
        }.onSuccess {
            settingsFlow.successChangePasswordAction()
            post(SettingsNewPasswordViewEvents.ShowSuccess)
        }.onFailure { error ->
            if (error !is CancellationException) {
                // Cancellation is not treated as a failure here; every other error is logged
                // before the message is shown.
                logError(error)
                // The error message is shown from a coroutine on the main dispatcher rather than
                // on the IO coroutine.
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
    }
}
