/*
 * Drives the PIN and fingerprint login screen: it keeps the typed PIN and screen flags in
 * observable state, starts login once the PIN is full, and turns each outcome into screen events,
 * error messages or a tech alert. Both login paths run the interactor through launchIO with
 * progress shown, then switch to Dispatchers.Main so onAuthSuccess and onAuthFailure change state
 * on the main thread. Cancellation is dropped silently rather than reported. Failures are matched
 * by exception type, and some branches clear stored simple credentials and route to full login.
 * Analytics are reported on success and on failure using state.analyticsType.
 */
package ru.zensabex.lk.presentation.pincode.auth

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.data.network.ApiError
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinFull
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.LoginAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.exeption.ApiUnavailableException
import ru.zensabex.lk.domain.exeption.InvalidPinException
import ru.zensabex.lk.domain.exeption.PincodeAuthLimitExceedException
import ru.zensabex.lk.domain.interactor.PincodeLoginInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class PinAuthViewModel(
    private val pincodeLoginInteractor: PincodeLoginInteractor = PincodeLoginInteractor(),
    private val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
    private val authStorage:AuthCredentialRepository = KoinJavaComponent.get(AuthCredentialRepository::class.java),
    private val loginAnalyticsFlow: LoginAnalyticsFlow = KoinJavaComponent.get(LoginAnalyticsFlow::class.java)
    ) : BaseViewModel<PinAuthViewEvents>() {

    override val logger get() = createErrorLogger()

    private val _viewState = NotNullMutableLiveData(PinAuthViewState())
    /**
     * Reads and assignments of state go through _viewState via the delegate helper, and observers
     * see it through viewState.
     */
    private var state by _viewState.delegate()
    val viewState: LiveData<PinAuthViewState> = _viewState

    private val _techAlertLiveData = MutableLiveData<TechAlert>()
    /**
     * Because of distinctUntilChanged, an alert equal to the previous one is not delivered again.
     */
    val techAlertLiveData: LiveData<TechAlert> = _techAlertLiveData.distinctUntilChanged()

    fun onStart() {
        // Both checks must pass; if either is false the button is hidden and no prompt is posted.
        val isFingerprintEnabled = authStorage.isFingerprintConfirmed() && authStorage.isFingerprintAvailable()
        state = state.copy(
            showFingerprintButton = isFingerprintEnabled
        )

        if (isFingerprintEnabled) {
            post(PinAuthViewEvents.ShowFingerPrint)
        }
    }

    fun onPinChanged(code: String) {
        // Only a full PIN starts login, and isPinType is set true first so auth reads it as a PIN
        // attempt; partial input only updates pinCode.
        if (isPinFull(code)) {
            state = state.copy(pinCode = code, isPinType = true)
            auth(code)
        } else {
            state = state.copy(pinCode=code)
        }
    }

    fun onFingerprintClicked() {
        // Unlike onStart, only availability is checked before the prompt is shown.
        if(authStorage.isFingerprintAvailable())
            post(PinAuthViewEvents.ShowFingerPrint)
    }

    fun clearPin() {
        // Stored simple credentials are removed before the user is sent to full login.
        authStorage.clearRemoveSimpleAuthCredentials()
        post(PinAuthViewEvents.ShowLogin)
    }

    fun onAuthByFingerprint() {
        // Marks this attempt as fingerprint before the interactor runs.
        state = state.copy(isPinType = false)

        launchIO(showProgress = true) {
            // Results are handled on the main thread
            runCatching { pincodeLoginInteractor.invokeByFinger() }
                .onSuccess { (isAgreementApplied, token) ->
                    viewModelScope.launch(Dispatchers.Main) { onAuthSuccess(isAgreementApplied, null,token) }
                }
                .onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        logError(throwable)
                        // Cancellation skips both logging and the failure UI.
                        viewModelScope.launch(Dispatchers.Main) { onAuthFailure(throwable) }
                    }
                }
        }
    }

    fun onTechAlertResult(isSuccess: Boolean) {
        // A declined tech alert closes the screen; an accepted one leaves it open.
        if (!isSuccess) post(PinAuthViewEvents.Close)
    }

    /**
     * state.isPinType is read when the block runs, after onPinChanged has just set it to true.
     */
    private fun auth(code: String) = launchIO(showProgress = true) {
        // Results are handled on the main thread
        runCatching { pincodeLoginInteractor.invoke(code, state.isPinType) }
            .onSuccess { (isAgreementApplied,token) ->
                viewModelScope.launch(Dispatchers.Main) { onAuthSuccess(isAgreementApplied, code,token) }
            }
            .onFailure { throwable ->
                if (throwable !is CancellationException) {
                    logError(throwable)
                    viewModelScope.launch(Dispatchers.Main) { onAuthFailure(throwable) }
                }
            }
    }

    @VisibleForTesting
    internal fun onAuthFailure(throwable: Throwable) {
        // when takes the first matching branch, so the specific ApiError.Auth.BlockedUser case
        // must stay above the general ApiError.Auth case to reach onBlockedUser.
        when (throwable) {
            is UnknownHostException -> {
                onNetworkUnavailable()
            }
            is InvalidPinException -> {
                onPinIncorrect()
            }
            is ApiUnavailableException -> {
               onApiUnavailable(throwable.alert)
            }
            is PincodeAuthLimitExceedException -> {
                // Credentials are cleared before routing to login, so a further PIN attempt has
                // nothing stored to use.
                authStorage.clearRemoveSimpleAuthCredentials()
                showErrorMessage(R.string.pin_error_limit)
                post(PinAuthViewEvents.ShowLogin)
            }
            is ApiError.Auth.BlockedUser -> {
                onBlockedUser()
            }
            is ApiError.Auth -> {
                post(PinAuthViewEvents.ShowBadAuth)
            }
            else -> {
                onAuthFailed()
            }
        }

        // Runs after whichever branch handled the error, so every failure is reported.
        loginAnalyticsFlow.onLoginEnterError(state.analyticsType,throwable)
    }

    private fun onBlockedUser() {
        authStorage.clearRemoveSimpleAuthCredentials()
        post(PinAuthViewEvents.ShowBlockWarning)
    }

    private fun onAuthSuccess(isAgreementApplied: Boolean, code: String?,token: RefreshToken) {
        val userType = userContext.login

        loginAnalyticsFlow.onLoginAuthSuccess(state.analyticsType)
        loginAnalyticsFlow.onLoginSuccessOldAnalytics(
            state.analyticsType,
            userType,
            authStorage.getBiometricState()
        )

        // With the agreement applied the user goes straight to the main screen; otherwise the
        // refresh token value is passed to the agreement screen.
        if (isAgreementApplied) {
            post(PinAuthViewEvents.ShowMainScreen)
        } else {
            // The fingerprint path passes null for code, so pinCode becomes null there, while a
            // PIN login keeps the entered code.
            state = state.copy(pinCode = code)
            post(PinAuthViewEvents.ShowAgreement(token.value))
        }
    }

    private fun onNetworkUnavailable() {
        // The PIN is reset so the field is empty for the next attempt.
        state = state.copy(
            pinCode = null
        )
        showErrorMessage(R.string.alert_message_connection)
    }

    private fun onAuthFailed() {
        state = state.copy(
            pinCode = null
        )
        // No resource is passed, so the base view model's default message is shown.
        showErrorMessage()
    }

    private fun onApiUnavailable(alert: TechAlert) {
        // postValue hands the alert to the main thread asynchronously rather than setting it
        // directly.
        _techAlertLiveData.postValue(alert)
    }

    private fun onPinIncorrect() {
        showErrorMessage(R.string.pin_error)
        // The message is shown first, then the PIN is cleared for a new attempt.
        state = state.copy(pinCode = null)
    }
}
