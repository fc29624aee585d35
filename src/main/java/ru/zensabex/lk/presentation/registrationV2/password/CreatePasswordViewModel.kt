/*
 * Drives the create-password step of registration. Both fields are validated as the user types,
 * and again when Next is pressed, before the password is sent with args.jwt.auth. Field edits
 * become CreatePasswordViewState copies exposed through viewState. Results of the network call
 * reach the screen as CreatePasswordViewEvents posted on the main dispatcher: success, an inline
 * error, or a login modal.
 */
package ru.zensabex.lk.presentation.registrationV2.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.feature.settings.presentation.sub.app_settings.common.PasswordValidator
import ru.zensabex.feature.settings.presentation.sub.app_settings.common.ValidatorResult
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.OnRegistrationFinishedInteractor
import ru.zensabex.lk.domain.interactor.settings.CreatePasswordInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.Text

class CreatePasswordViewModel(
    private val args: CreatePasswordArgs,
    private val createPasswordInteractor: CreatePasswordInteractor =
        KoinJavaComponent.get(CreatePasswordInteractor::class.java, null),
    private val onRegFinishedInteractor: OnRegistrationFinishedInteractor =
        KoinJavaComponent.get(OnRegistrationFinishedInteractor::class.java, null),
    private val analytics: SimpleAuthFlow = KoinJavaComponent.get(SimpleAuthFlow::class.java, null),
) : BaseViewModel<CreatePasswordViewEvents>() {

    private val passwordValidator = PasswordValidator()

    private val _viewState = NotNullMutableLiveData(CreatePasswordViewState())
    /**
     * Each copy assigned to state goes through _viewState's delegate, and viewState gives
     * observers a read-only view of the same LiveData.
     */
    private var state by _viewState.delegate()
    val viewState: LiveData<CreatePasswordViewState> = _viewState

    override val logger get() = createErrorLogger()

    init {
        // Runs once per ViewModel instance, when the screen is shown.
        analytics.onCreatePassShow()
    }

    /**
     * Stores the input and its live validity, and clears error text left by onNextClicked so it
     * goes away on the next edit.
     */
    fun onPass1Changed(str: String) = maxLength(str) {
        val validatorResult = passwordValidator.validateNewPassword(str)
        state = state.copy(
            pass1 = state.pass1.copy(
                value = str,
                errorText = null,
                isValid = validatorResult.isValid,
            )
        )
    }

    fun onPass2Changed(str: String) = maxLength(str) {
        // The confirmation is checked against pass1 as stored at this moment.
        val validatorResult = passwordValidator.validateNewPasswords(state.pass1.value, str)
        state = state.copy(
            pass2 = state.pass2.copy(
                value = str,
                errorText = null,
                isValid = validatorResult.isValid,
            )
        )
    }

    /**
     * Input longer than maxPasswordLength is dropped without touching state; if the limit were 8,
     * a 9-character string would leave the field at its previous value.
     */
    private fun maxLength(value: String, action: () -> Unit) {
        if (value.length <= passwordValidator.maxPasswordLength) {
            action.invoke()
        }
    }

    /**
     * Runs both validators again on the stored values instead of trusting the isValid flags, so
     * the error texts come from the validators' Error reasons.
     */
    fun onNextClicked() {
        val pass1 = state.pass1.value
        val pass2 = state.pass2.value

        val firstValidatorResult = passwordValidator.validateNewPassword(pass1)
        val secondValidatorResult = passwordValidator.validateNewPasswords(pass1, pass2)

        val firstError = firstValidatorResult.getErrorText()
        val secondError = secondValidatorResult.getErrorText()

        if (firstError == null && secondError == null) {
            createPassword(pass1)
        } else {
            // Both errors are written together, so a field that now passes has its earlier error
            // cleared to null.
            state = state.copy(
                pass1 = state.pass1.copy(
                    errorText = firstError,
                ),
                pass2 = state.pass2.copy(
                    errorText = secondError,
                ),
            )
        }
    }

    private fun ValidatorResult.getErrorText(): Text? = when (this) {
        is ValidatorResult.Error -> this.reason
        is ValidatorResult.Success -> null
    }

    /**
     * The interactor's result is the RefreshToken handed to ShowSuccess, and any thrown exception
     * goes to onFailure instead of escaping the launched block.
     */
    private fun createPassword(password: String) = launchIO(true) {
        runCatching {
            createPasswordInteractor(
                password,
                args.jwt.auth
            )
        }
            .onSuccess {
                // Analytics and event posting run on the main dispatcher; the success analytics
                // call comes before the event.
                viewModelScope.launch(Dispatchers.Main) {
                    analytics.onCreatePassSuccess()
                    post(CreatePasswordViewEvents.ShowSuccess(it))
                }
            }
            .onFailure { ex ->
                if (ex !is CancellationException) {
                    // Cancellations are skipped above, so an abandoned request is neither logged
                    // nor shown.
                    logError(ex)
                    viewModelScope.launch(Dispatchers.Main) {
                        when (ex) {
                            is ApiError.CreatePassError108 -> {
                                // Error 108 keeps the user on this screen and shows its
                                // human-readable message.
                                showErrorOrDefaultMessage(ex.humanErrorMessage)
                            }
                            is ApiError.CreatePassError107,
                            is ApiError.CommonError,
                            -> {
                                // Error 107 and CommonError run onRegFinishedInteractor before the
                                // login modal, and a null message becomes an empty string.
                                onRegFinishedInteractor()
                                val error = ex.humanErrorMessage.orEmpty()
                                post(CreatePasswordViewEvents.ShowModalToLogin(error))
                            }
                            else -> {
                                // Any other failure falls back to showErrorMessage without the
                                // server text.
                                showErrorMessage()
                            }
                        }
                    }
                }
            }
    }
}
