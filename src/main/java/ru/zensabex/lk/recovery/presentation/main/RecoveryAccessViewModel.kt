/*
 * Drives a two-step access recovery screen: the user enters a phone, then a passport, and the pair
 * is sent out as an OTP check request. The screen state lives in one LiveData, and each change
 * replaces it with a copy through the state property. Events go out through post. The check's
 * outcome comes back through onOtpResult, which stores the returned login, shows an API error, or
 * saves the phone before showing an error screen. Next and Back move between steps 0 and 1 based
 * on isFirst.
 */
package ru.zensabex.lk.recovery.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.lk.recovery.data.RecoveryUserContext
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureAction
import ru.zensabex.lk.recovery.domain.AccessRecoverySecureActionResult
import ru.zensabex.lk.recovery.domain.RecoveryInfo
import ru.zensabex.lk.recovery.presentation.final_screen.RecoveryFinalArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

internal class RecoveryAccessViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val recoveryRepository: RecoveryUserContext = KoinJavaComponent.get(RecoveryUserContext::class.java),
    private val saveOnboardingPhoneInteractor: SaveOnboardingPhoneInteractor = KoinJavaComponent.get(SaveOnboardingPhoneInteractor::class.java)
) : BaseViewModel<RecoveryAccessViewEvents>() {

    /**
     * Holds the screen state; the state property below is delegated to this LiveData, so reads and
     * writes go through it.
     */
    private val _viewState = NotNullMutableLiveData(RecoveryAccessViewState())
    val viewState: LiveData<RecoveryAccessViewState> = _viewState
    private var state by delegate(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    fun onTextChange(text: String) {
        // One input field serves both steps: it edits the phone on the first step and the passport
        // on the second.
        state = if (state.isFirst) state.copy(phoneStr = text) else state.copy(passportStr = text)
    }

    fun onForgotClick() = post(RecoveryAccessViewEvents.ShowFinal(RecoveryFinalArgs.Forget))

    /**
     * On the first step Next tries to advance; on the second it builds the OTP request.
     */
    fun onNextClick() {
        when {
            state.isFirst -> showSecondStep()
            !state.isFirst -> showOtp(state)
        }
    }

    /**
     * Needs both the parsed phone and the parsed passport; if either is null, the user sees an
     * error message instead of the OTP event.
     */
    private fun showOtp(state: RecoveryAccessViewState) {
        if (state.mobilePhone != null && state.passportId != null) {
            RecoveryInfo(passportId = state.passportId!!, phone = state.mobilePhone!!).let {
                post(RecoveryAccessViewEvents.ShowOtp(AccessRecoverySecureAction(it), it.phone))
            }
        } else {
            showErrorMessage()
        }
    }

    fun onOtpResult(
        result: AccessRecoverySecureActionResult
    ) = when (result) {
        is AccessRecoverySecureActionResult.Success -> {
            // The login update is launched on its own, and the final screen is posted right away
            // without waiting for it.
            launchAndForget { recoveryRepository.updateLogin(Login(result.info.login)) }

            post(RecoveryAccessViewEvents.ShowFinal(RecoveryFinalArgs.Success(result.info)))
        }
        is AccessRecoverySecureActionResult.TryRecoveryError -> {
            post(RecoveryAccessViewEvents.ShowFinal(RecoveryFinalArgs.ErrorApi))
        }
        is AccessRecoverySecureActionResult.Error -> launchIO(showProgress = true) {
            // Cancellation ends quietly; any other failure is logged and shows an error message
            // instead of the error screen.
            runCatching {
                // Saves the phone that was entered on the first step before the error screen is
                // shown.
                saveOnboardingPhoneInteractor.invoke(state.mobilePhone!!)
            }.onSuccess {
                // Posting is done from a new coroutine on the main dispatcher rather than directly
                // inside the launchIO block.
                viewModelScope.launch(Dispatchers.Main) {
                    post(RecoveryAccessViewEvents.ShowFinal(RecoveryFinalArgs.ErrorOne))
                }
            }.onFailure {
                when (it) {
                    is CancellationException -> Unit
                    else -> {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            showErrorMessage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Back closes the screen on the first step; on the second step it returns to the first step
     * with the phone cleared.
     */
    fun onBackClick() {
        when {
            state.isFirst -> post(RecoveryAccessViewEvents.Close)
            !state.isFirst -> showFirstStep()
        }
    }

    private fun showFirstStep() {
        state = state.copy(step = 0, phoneStr = "")
    }

    private fun showSecondStep() {
        if (state.isNextEnabled()) {
            // Advances only when the first step allows it, and starts the second step with an
            // empty passport.
            state = state.copy(step = 1, passportStr = "")
        }
    }
}
