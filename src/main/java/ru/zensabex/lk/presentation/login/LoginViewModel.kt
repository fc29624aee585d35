/*
 * Runs the login screen. It keeps a LoginViewState in LiveData and changes it from input
 * callbacks, checks the entered credentials, then runs login or the registration lookup through
 * launchIO. Results come back on Dispatchers.Main, where they update state or post
 * LoginViewEvents. The first state comes from stored credentials and the requested input type. A
 * failed login goes to an OTP step, a tech alert or an error message, depending on the error type.
 * An OTP result runs login again with the account info.
 */
package ru.zensabex.lk.presentation.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.value_object.InvalidLoginException
import ru.zensabex.core.domain.value_object.LoginError
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.LoginAnalyticsFlow
import ru.zensabex.lk.analytics.flow.LoginType
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.auth.AuthSecureAction
import ru.zensabex.lk.domain.auth.AuthSecureActionResult
import ru.zensabex.lk.domain.exeption.ApiUnavailableException
import ru.zensabex.lk.domain.getCredentials
import ru.zensabex.lk.domain.interactor.LoginInteractor
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSource
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractor
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType
import ru.zensabex.lk.domain.registration.GetRegProductIdInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class LoginViewModel(
    inputType: LoginScreenInputType,
    userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
    private val loginAnalyticsFlow: LoginAnalyticsFlow = KoinJavaComponent.get(LoginAnalyticsFlow::class.java),
    private val loginInteractor: LoginInteractor = LoginInteractor(),
    private val buildInfo: BuildInformation = BuildInfo,
    private val regUserDataSourceInteractor: RegUserDataSourceInteractor =
        KoinJavaComponent.get(RegUserDataSourceInteractor::class.java),
    private val getRegProductIdInteractor: GetRegProductIdInteractor =
        KoinJavaComponent.get(GetRegProductIdInteractor::class.java),
    private val getRegProductInteractor: GetRegProductInteractor =
        KoinJavaComponent.get(GetRegProductInteractor::class.java)
) : BaseViewModel<LoginViewEvents>() {

    /**
     * Builds the first state lazily from stored credentials. Only one of phone or login can be
     * non-empty, because the credentials are either ByPhone or ByLogin. For example, stored
     * ByLogin "user1" with an input type that is neither login-only nor hidden-phone gives phone
     * "", login "user1" and isActivePhone false, so the login field starts active.
     */
    private val _viewState = NotNullMutableLiveData {
        val credentials = userContext.getCredentials("")
        val phone = (credentials as? Credentials.ByPhone)?.phone?.canonical ?: ""
        val login = (credentials as? Credentials.ByLogin)?.login?.value ?: ""

        // A hidden-phone screen with no stored phone falls back to LOGIN_ONLY.
        val tmpType = if (phone.isEmpty() && inputType.isHiddenPhone) {
            LoginScreenInputType.LOGIN_ONLY
        } else {
            inputType
        }

        LoginViewState(
            phone = if (tmpType.isLoginOnly) "" else phone,
            login = if (tmpType.isHiddenPhone) "" else login,
            isActivePhone = !tmpType.isLoginOnly && (phone.isNotBlank() || login.isBlank()),
            inputType = tmpType
        )
    }

    /**
     * Reads and writes go straight to _viewState, so every write from a background coroutine is
     * sent through Dispatchers.Main first.
     */
    private var state by _viewState.delegate()

    val viewState: LiveData<LoginViewState> = _viewState

    init {
        launchIO {
            // If the product id lookup fails, the error is dropped and newClientProduct keeps its
            // default.
            runCatching { getRegProductIdInteractor() }
                .onSuccess { adsId ->
                    viewModelScope.launch(Dispatchers.Main) {
                        state = state.copy(newClientProduct = adsId)
                    }
                }
        }

        // Runs at once with the first state, before the product id lookup above can finish.
        loginAnalyticsFlow.onLoginScreenShowed(
            if (state.isActivePhone) LoginType.Phone else LoginType.Login,
            if (state.isActivePhone) state.phone.isNotBlank() else state.login.isNotBlank()
        )
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    fun onTypeLoginChanged(isActivePhone: Boolean) {
        state = state.copy(loginError = null, isActivePhone = isActivePhone)
    }

    fun onLoginChanged(rawLogin: String) {
        // The login and password are trimmed, but the phone is stored as typed. Each edit clears
        // only its own field's error.
        state = state.copy(loginError = null, login = rawLogin.trim())
    }

    fun onPhoneChanged(rawPhone: String) {
        state = state.copy(loginError = null, phone = rawPhone)
    }

    fun onPasswordChanged(password: String) {
        state = state.copy(passwordError = null, password = password.trim())
    }

    /**
     * Reports the click first, then loads the product, because the product id chooses the
     * registration data source. The Job is returned to the caller.
     */
    fun onRegistrationClick(): Job {
        return launchIO(true) {
            runCatching {
                loginAnalyticsFlow.onRegistrationClick()

                val prod = getRegProductInteractor()
                prod to regUserDataSourceInteractor(prod.id)
            }.onSuccess { (prod, source) ->
                viewModelScope.launch(Dispatchers.Main) {
                    state = state.copy(presignProduct = prod)
                    // The product is stored before branching. Any source value other than these
                    // three posts nothing.
                    when (source) {
                        RegUserDataSource.SCANNER -> post(LoginViewEvents.ShowPassportScannerAlert)
                        RegUserDataSource.PICKER -> post(LoginViewEvents.RegMethodOffer)
                        RegUserDataSource.MANUAL -> post(LoginViewEvents.ToPhoneStep(prod))
                        else -> Unit
                    }
                }
            }.onFailure { e ->
                if (e is CancellationException) return@launchIO

                // Cancellation returns early above, so only real failures are logged and shown.
                logError(e)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
    }

    fun onPassportBottomSheetConfirm(isSuccess: Boolean) {
        if (!isSuccess) return
        post(LoginViewEvents.ShowAttachDocuments)
    }

    fun onLoginPressed() {
        val emptyPass = state.password.isEmpty()
        // Only release builds stop an empty password; other builds go on to log in with it.
        if (buildInfo.isRelease && emptyPass) {
            state = state.copy(passwordError = R.string.login_error_empty_password)
            return
        }

        // Установить значение на дефолтное
        StoreFactory.clear()

        // The store has already been cleared even if this check fails. Analytics and login run
        // only for valid credentials.
        val credentials = getCredentialsOrNull()
        if (credentials != null) {
            loginAnalyticsFlow.onLoginEnterClicked(credentials.toAnalyticsType())
            login(credentials)
        }
    }

    fun onOtpResult(result: OtpResult) {
        // Other OtpResult types are ignored. The OTP flow passes back the credentials together
        // with the account info.
        if (result is AuthSecureActionResult) {
            login(result.credentials, result.account)
        }
    }

    fun onRecoveryClick() {
        loginAnalyticsFlow.onRecoveryClick()
        post(LoginViewEvents.ShowRecoveryForm)
    }

    fun onBlockedWarning() {
        post(LoginViewEvents.ShowBlockedUserWarning)
    }

    fun onBlockedWarningClosed() {
        post(LoginViewEvents.Back)
    }

    /**
     * Only a declined tech alert closes the screen; accepting it does nothing here.
     */
    fun onTechAlertResult(isSuccess: Boolean) {
        if (!isSuccess) {
            post(LoginViewEvents.Close)
        }
    }

    fun onBack() {
        post(LoginViewEvents.Back)
    }

    private fun getCredentialsOrNull(): Credentials? {
        return try {
            when {
                // The checks run in order: first a phone that cannot be parsed, then a login
                // shorter than 6 characters (for example "abc"). Both set loginError on the field
                // instead of showing a message.
                state.isActivePhone && state.getMobilePhone() == null -> {
                    state = state.copy(loginError = R.string.msg_err_phone)
                    return null
                }

                !state.isActivePhone && state.login.length < 6 -> {
                    state = state.copy(loginError = R.string.msg_err_login_too_short)
                    return null
                }

                else -> state.getCredentials()
            }
        } catch (e: InvalidLoginException) {
            when (e.reason) {
                LoginError.INVALID_CHARS -> showErrorMessage(R.string.msg_err_bad_login)
                LoginError.INVALID_LENGTH -> showErrorMessage(R.string.msg_err_login_too_short)
                else -> Unit
            }
            null
        }
    }

    /**
     * accountInfo is null for a direct login and filled in only on the OTP path.
     */
    private fun login(credentials: Credentials, accountInfo: AuthAccountInfo? = null): Job {
        return launchIO(true) {
            runCatching {
                // Only the second part of the result, the refresh token, is used.
                loginInteractor(credentials, accountInfo)
            }.onSuccess { (_, token) ->
                viewModelScope.launch(Dispatchers.Main) {
                    onAuthSuccess(token)
                }
            }.onFailure { e ->
                if (e is CancellationException) {
                    return@launchIO
                }

                logError(e)
                viewModelScope.launch(Dispatchers.Main) {
                    onAuthFailed(e, credentials)
                }
            }
        }
    }

    private fun onAuthFailed(error: Throwable, credentials: Credentials) {
        when (error) {
            is ApiError.OtpRequired -> {
                // The action carries the credentials, reissueTtl and phone, so the OTP step can
                // hand them back through onOtpResult.
                post(LoginViewEvents.Otp(error.createAction(credentials)))
            }

            is ApiUnavailableException -> {
                post(LoginViewEvents.ShowTechAlert(error.alert))
            }

            is ApiError.Auth -> {
                showAuthError(error, credentials)
            }

            else -> showErrorOrDefaultMessage(error.humanErrorMessage, R.string.alert_message_connection)
        }

        // The error is reported to analytics after any of the branches above.
        loginAnalyticsFlow.onLoginEnterError(credentials.toAnalyticsType(), error)
    }

    private fun ApiError.OtpRequired.createAction(credentials: Credentials): AuthSecureAction {
        return AuthSecureAction(credentials, reissueTtl, phone)
    }

    private fun Credentials.toAnalyticsType() = when (this) {
        is Credentials.ByLogin -> LoginType.Login
        is Credentials.ByPhone -> LoginType.Phone
        is Credentials.Pincode -> LoginType.Pin
    }

    private fun showAuthError(error: ApiError.Auth, credentials: Credentials) {
        val isBadCredErr = error is ApiError.Auth.BadCredentials
        // Bad credentials get a message that depends on the login type. Pincode logins and other
        // Auth errors show the server's message.
        if (isBadCredErr && credentials is Credentials.ByLogin) {
            showErrorMessage(R.string.bad_login_credentials)
        } else if (isBadCredErr && credentials is Credentials.ByPhone) {
            showErrorMessage(R.string.bad_phone_credentials)
        } else {
            showErrorMessage(error.message)
        }
    }

    private fun onAuthSuccess(token: RefreshToken) {
        // The analytics login type comes from the current field choice, not from the credentials
        // used, so an OTP login is also reported as Phone or Login.
        val logTypeAuth = if (state.isActivePhone) LoginType.Phone else LoginType.Login
        loginAnalyticsFlow.onLoginAuthSuccess(logTypeAuth)
        post(LoginViewEvents.ShowSetPinCode(logTypeAuth, token.value))
    }
}
