/*
 * Runs a two-step PIN creation screen: every typed PIN is fed through getNewState, which moves the
 * LiveData state from a first entry to a confirmation entry. A matching confirmation saves the PIN
 * with the token from args. goToNextStep may then offer fingerprint setup, and either finishes at
 * once or first checks the EDF agreement. Finishing posts navigation to payment, or to main,
 * logging in with the stored refresh token first when the login type is Reg. The UI reacts to
 * posted PinCreateEvent values and to viewState.
 */
package ru.zensabex.lk.presentation.pincode.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.agreement.AgreementRepository
import ru.zensabex.agreement.AgreementType
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinFull
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinValid
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.LoginAnalyticsFlow
import ru.zensabex.lk.analytics.flow.LoginType
import ru.zensabex.lk.analytics.flow.SimpleAuthFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.LoginInteractor
import ru.zensabex.lk.domain.interactor.LogoutInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class PinCreateViewModel(
    private val args: PinCreateArgs,
    private val agreementRepository: AgreementRepository = get(AgreementRepository::class.java),
    private val authStorage: AuthCredentialRepository = get(AuthCredentialRepository::class.java),
    private val loginAnalyticsFlow: LoginAnalyticsFlow = get(LoginAnalyticsFlow::class.java),
    private val simpleAuthAnalytics: SimpleAuthFlow = get(SimpleAuthFlow::class.java),
    private val logoutInteractor: LogoutInteractor = get(LogoutInteractor::class.java),
    private val loginInteractor: LoginInteractor = LoginInteractor()
) : BaseViewModel<PinCreateEvent>() {

    private val token = args.token
    private val analyticsType = args.analyticsType
    /**
     * Taken from the destination; when true, goToNextStep finishes without asking the agreement
     * repository.
     */
    private val skipAgreement = args.dest.skipAgreement

    private val _viewState = NotNullMutableLiveData<PinCreateState>(PinCreateState.FirstStep(""))
    /**
     * Reads and writes go through _viewState, so assigning state publishes it.
     */
    private var state by _viewState.delegate()
    /**
     * distinctUntilChanged keeps an identical new state from being emitted to observers again.
     */
    val viewState: LiveData<PinCreateState> = _viewState.distinctUntilChanged()

    init {
        // Registration sends the simple-auth event; every other login type sends the login-flow
        // event.
        when (analyticsType) {
            LoginType.Reg -> simpleAuthAnalytics.onCreatePinShow()
            else -> loginAnalyticsFlow.onPinShow()
        }
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    fun onPinUpdated(pin: String) {
        state = getNewState(state, pin)
    }

    fun onSetBiometric(enabled: Boolean) {
        authStorage.setFingerprintConfirmed(enabled)
        // Passing true keeps goToNextStep from offering the fingerprint prompt again, whatever the
        // user chose.
        goToNextStep(biometricRequested = true)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // SimpleErrorAction is the action attached to a failed agreement load, so retrying it
        // repeats that load.
        if (action is SimpleErrorAction) loadAgreement()
    }

    // Two-step entry: the first pin is entered, then repeated for confirmation.
    private fun getNewState(currentState: PinCreateState, pin: String): PinCreateState {
        // Branch order matters. With firstPin "1234" in Confirmation, typing "12" only stores
        // secondPin while isPinFull rejects it. A full "1234" saves and moves on. A full "1243"
        // shows an error and resets to FirstStep(null). In FirstStep, a valid PIN opens
        // Confirmation. A full but invalid one is rejected and reset. Anything else is kept as
        // partial input.
        val state = when {
            currentState is PinCreateState.Confirmation && !isPinFull(pin) -> {
                currentState.copy(secondPin = pin)
            }
            currentState is PinCreateState.Confirmation && currentState.firstPin == pin -> {
                savePinAndPassword(pin)
                // The state stays Confirmation; moving on happens only through events posted while
                // saving.
                currentState.copy(secondPin = pin)
            }
            currentState is PinCreateState.Confirmation -> {
                showErrorMessage(R.string.pin_create_error)
                PinCreateState.FirstStep(firstPin = null)
            }
            currentState is PinCreateState.FirstStep && isPinValid(pin) -> {
                PinCreateState.Confirmation(firstPin = pin, secondPin = "")
            }
            currentState is PinCreateState.FirstStep && isPinFull(pin) -> {
                showErrorMessage(R.string.pin_create_incorrect_error)
                PinCreateState.FirstStep(firstPin = null)
            }
            else -> PinCreateState.FirstStep(firstPin = pin)
        }
        return state
    }

    private fun savePinAndPassword(pin: String) {
        authStorage.savePinAuth(pin, token)
        loginAnalyticsFlow.onPinSetupSuccess(analyticsType)
        goToNextStep(biometricRequested = false)
    }

    private fun goToNextStep(biometricRequested: Boolean) {
        when {
            // The fingerprint prompt is offered only on the first pass and only when the device
            // supports it.
            !biometricRequested && authStorage.isFingerprintAvailable() -> {
                post(PinCreateEvent.ShowFingerprint)
            }
            skipAgreement -> {
                onFinishSuccess()
            }
            else -> {
                loadAgreement()
            }
        }
    }

    private fun loadAgreement(): Job = launchIO(showProgress = false) {
        val isAgree = runCatching {
            agreementRepository.isConfirmed(AgreementType.EDF)
        }
        // Success is handled on Main because onAgreementLoaded posts UI events. Failure is
        // reported with SimpleErrorAction so onRetryAction can rerun this load.
        viewModelScope.launch(Dispatchers.Main) {
            isAgree.onSuccess { onAgreementLoaded(it) }
        }
        isAgree.onFailureError(SimpleErrorAction)
    }

    private fun onAgreementLoaded(isAgree: Boolean) {
        when (isAgree) {
            true -> {
                onFinishSuccess()
            }
            false -> {
                // An unconfirmed EDF agreement sends the user to the agreement screen with the
                // same token.
                post(PinCreateEvent.ShowAgreement(token = token))
            }
        }
    }

    private fun onFinishSuccess() {
        if (analyticsType == LoginType.Reg) simpleAuthAnalytics.onCreatePinSuccess()
        when (val dest = args.dest) {
            is PinCreateDestination.MainScreen -> {
                // Only the main-screen destination may need a login; payment navigates straight
                // away with its own args.
                loginIfNeeded()
            }
            is PinCreateDestination.Payment -> {
                post(PinCreateEvent.NavigatePayment(dest.args))
            }
        }
    }

    private fun loginIfNeeded() {
        if (analyticsType == LoginType.Reg) {
            launchIO(showProgress = false) {
                val login = runCatching {
                    // A missing refresh token throws here, and runCatching turns it into a failed
                    // login.
                    val refreshToken = authStorage.getRefreshToken()!!
                    loginInteractor(Credentials.Pincode(RefreshToken(refreshToken)))
                }
                if (login.isSuccess) post(PinCreateEvent.NavigateMain)
                val error = login.exceptionOrNull()
                // Cancellation is neither logged nor shown to the user; any other failure is
                // logged and an error message is shown on Main.
                if (error != null && error !is CancellationException) {
                    logError(error)
                    viewModelScope.launch(Dispatchers.Main) {
                        if (login.exceptionOrNull() != null) showErrorMessage()
                    }
                }
            }
        } else {
            post(PinCreateEvent.NavigateMain)
        }
    }

    fun onBackClicked() {
        // logoutInteractor runs before NavigateBack is posted.
        logoutInteractor()
        post(PinCreateEvent.NavigateBack)
    }
}
