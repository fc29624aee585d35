/*
 * Drives a one-time-code confirmation screen for a secure action. On creation it works out which
 * phone to show, then requests the first code, and listens for codes coming from the code
 * repository. Codes that are typed, read from SMS or emitted by the repository switch the single
 * action button between signing and resending. A countdown updates the resend seconds. Network
 * work runs through launchIO, and each result is handed back to Dispatchers.Main before it changes
 * the two LiveData states or posts one-off events.
 */
package ru.zensabex.lk.presentation.otp

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.RequestCodeResultException
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.feature.settings.presentation.sub.app_settings.utils.isPinFull
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.domain.otp.SecureActionBuilder
import ru.zensabex.lk.domain.repository.InvestorRepository
import ru.zensabex.lk.domain.repository.OtpRepository
import ru.zensabex.lk.domain.utils.extractCodeFromMessage
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class OtpViewModel(
    action: SecureAction,
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java),
    internal val otpCodeRepository: OtpRepository = OtpRepositoryImpl(),
    secureActionBuilder: SecureActionBuilder = SecureActionBuilder()
) : BaseViewModel<OtpViewEvent>() {

    private var timerJobHolder = JobHolder(viewModelScope)
    /**
     * Only a guest product purchase sets this. When it is present, loadPhone skips the investor
     * lookup, and its common part goes with the disclaimer event.
     */
    private val jwt = (action as? SecureAction.GuestBuyProduct)?.jwt
    private val secureAction = secureActionBuilder.create(action)
    internal val analytics = secureAction.createAnalytics()

    private val _viewState = NotNullMutableLiveData(OtpViewState())
    internal var state by _viewState.delegate()
    val viewState: LiveData<OtpViewState> = _viewState

    /**
     * The phone stays null until loadPhone succeeds or a code request returns one.
     */
    internal val _dataViewState = NotNullMutableLiveData(OtpDataViewState(phone = null, disclaimer = secureAction.otpDisclaimer, secureAction = action))
    val dataViewState: LiveData<OtpDataViewState> = _dataViewState

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * The shown event is logged first. loadPhone also triggers the first code request, while the
     * code flow is collected at the same time.
     */
    init {
        analytics.onSecureActionShowed()
        loadPhone(action.phone)
        subscribeToOtpCode()
    }

    fun onBackClicked() {
        analytics.onSecureActionBack()
        post(OtpViewEvent.GoBack)
    }

    fun onDisclaimerClicked() {
        analytics.onSecureActionDisclaimerClicked()
        // With no disclaimer, a click only logs analytics.
        val disclaimerId = _dataViewState.value.disclaimer ?: return

        when (disclaimerId) {
            is DisclaimerId.ProNotice -> post(OtpViewEvent.Pdf(LL.pro_notification_sign_conditions_url))
            is DisclaimerId.ABAccountAgreement -> post(OtpViewEvent.Pdf(LL.abaccount_sign_pdf))
            is DisclaimerId.DfaAgreement -> post(OtpViewEvent.Pdf(LL.abdfa_sign_pdf))
            else -> post(OtpViewEvent.ShowDisclaimer(disclaimerId, jwt = jwt?.common))
        }
    }

    fun onActionClicked() {
        // A disabled Sign button, set while a submission runs, ignores taps.
        if (!state.actionState.isEnabled) return

        when (state.actionState) {
            is ActionState.Sign -> invokeSecureAction()
            is ActionState.Resend -> onResendCodeClick()
        }
    }

    fun updateCode(code: String) {
        // A code that passes isPinFull enables Sign. Otherwise the button falls back to Resend
        // with the current countdown, so deleting one digit brings back the resend timer.
        val actionState = if (isCodeValid(code))
            ActionState.Sign(isEnabled = true)
        else
            ActionState.Resend(seconds = state.secondsToResend)

        state = state.copy(otpCode = code, actionState = actionState)
    }

    fun smsMessageReceived(message: String) {
        // Messages from which no code can be extracted are ignored.
        val code = message.extractCodeFromMessage() ?: return
        updateCode(code)
    }

    private fun onResendCodeClick() {
        analytics.onSecureActionResendCode()
        state = state.copy(otpCode = "")
        sendCode(true)
    }

    private fun invokeSecureAction() {
        // The state is captured here so that the code submitted is the one shown at tap time, even
        // if state changes while the request runs.
        val prevState = state

        analytics.onInvokeSecureAction()
        // Disabling the button stops a second submission until success or onRequestError replaces
        // the action state.
        state = prevState.copy(actionState = ActionState.Sign(isEnabled = false))

        launchIO {
            runCatching {
                if (isDebugError(prevState.otpCode)) error("DebugError")
                secureAction.action(prevState.otpCode)
            }.apply {
                // Results move to Main before events are posted, because LiveData and the event
                // stream are touched there.
                viewModelScope.launch(Dispatchers.Main) {
                    onSuccess {
                        analytics.onInvokeSecureActionSuccess()
                        post(OtpViewEvent.Success(it))
                    }
                }
            }.exceptionOrNull()
                ?.takeIf { it !is CancellationException }
                ?.let { throwable ->
                    logError(throwable)
                    // Cancellation is filtered out just above, so only real failures clear the
                    // code and show an error.
                    viewModelScope.launch(Dispatchers.Main) { onRequestError(throwable) }
                }
        }
    }

    private fun isDebugError(code: String): Boolean = false

    internal fun onRequestError(error: Throwable) {
        analytics.onSecureActionError()
        val prevState = state
        // The shake counter treats null as 0, so the first error sets it to 1 and each later error
        // changes it again for the view to react to.
        state = prevState.copy(
            otpCode = "",
            actionState = ActionState.Resend(prevState.secondsToResend),
            shake = (prevState.shake ?: 0).inc()
        )

        // Only a reissue-delay error restarts the countdown, using the server's remaining seconds.
        when (error) {
            is ApiError.OtpReissueDelay -> startSendCodeTimer(error.reissueTtl)
        }

        // When the error has no readable message, the sending-error resource is shown.
        showErrorOrDefaultMessage(error.humanErrorMessage, R.string.registration_otp_sending_error)
    }

    // An OtpRequired error still carries the resend timeout, so it is treated as a sent code without a phone
    private suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> =
        try {
            // The pair is the resend timeout in seconds and the phone, which may be null.
            secureAction.requestCode(resendCode)
        } catch (e: ApiError.OtpRequired) {
            e.reissueTtl to null
        }

    /**
     * The resend button passes true. The first request after the phone loads passes false.
     */
    internal fun sendCode(resendCode: Boolean): Job = launchIO {
        runCatching {
            requestCode(resendCode)
        }.apply {
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess { (resendTimeout, phone) ->
                    analytics.onSecureActionCodeWasSent()
                    // For example, a timeout of 60 starts a countdown from 60 down to 0.
                    startSendCodeTimer(resendTimeout)
                    state = state.copy(otpCode = "")

                    // A null phone leaves the one resolved by loadPhone in place.
                    if (phone != null) {
                        _dataViewState.value = _dataViewState.value.copy(phone = phone)
                    }
                }
            }
        }.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { throwable ->
            logError(throwable)
            viewModelScope.launch(Dispatchers.Main) {
                // This exception carries a finished result, so the screen completes instead of
                // showing an error.
                if (throwable is RequestCodeResultException) {
                    post(OtpViewEvent.Success(throwable.otpResult))
                } else {
                    onRequestError(throwable)
                }
            }
        }
    }

    private fun loadPhone(phone: MobilePhone?): Job = launchIO {
        runCatching {
            // The checks run in order: a hidden phone gives null, a passed phone wins next, and
            // without a guest jwt the investor's phone is fetched. A guest with no phone gets
            // null.
            when {
                !secureAction.showMobilePhone() -> null
                phone != null -> phone
                jwt == null -> investorRepository.getInvestorInfo().phone
                else -> null
            }
        }.apply {
            viewModelScope.launch(Dispatchers.Main) {
                onSuccess {
                    _dataViewState.value = _dataViewState.value.copy(phone = it)
                    // The first code is requested only after the phone resolves. If loading fails,
                    // no code is sent.
                    sendCode(false)
                }
            }
        }.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { throwable ->
            logError(throwable)
            viewModelScope.launch(Dispatchers.Main) {
                Log.e("OtpViewModel", "failed to load phone", throwable)
                showErrorMessage()
            }
        }
    }

    /**
     * This runs for the life of the ViewModel, and each emitted code is handled as if typed.
     */
    private fun subscribeToOtpCode(): Job = viewModelScope.launch {
        otpCodeRepository.getCodeFlow()
            .collect { updateCode(it) }
    }

    private fun isCodeValid(code: String): Boolean {
        return isPinFull(code)
    }

    internal fun startSendCodeTimer(resendTimeout: Int) {
        timerJobHolder.launch {
            // For example, a timeout of 3 sets 3, 2, 1 and 0 one second apart. Each step waits a
            // second after it is set.
            for (secondsLeft in resendTimeout downTo 0) {
                state = state.updateResendTimer(secondsLeft)
                delay(1000)
            }
        }
    }

    /**
     * A complete code keeps its Sign state. Otherwise the button shows the seconds left.
     */
    internal fun OtpViewState.updateResendTimer(secondsLeft: Int) = copy(
        secondsToResend = secondsLeft,
        actionState = if (isCodeValid(otpCode)) actionState else ActionState.Resend(secondsLeft)
    )

}
