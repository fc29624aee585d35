/*
 * Resolves the start screen from an optional launch uri and turns it into a single navigation
 * event for the splash screen. Construction starts the lookup at once. Its result, or the login
 * fallback on error, reaches openScreen, which maps each TargetScreen case to one SplashEvent
 * posted to observers.
 */
package ru.zensabex.lk.presentation.splash

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.lk.application.splash.SplashInitializer
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.model.TargetScreen
import ru.zensabex.presentation.base.BaseViewModel

internal class SplashViewModel(
    private val uri: String?,
    private val authStorage: AuthCredentialRepository = get(AuthCredentialRepository::class.java),
    private val splashInitializer: SplashInitializer = SplashInitializer()
) : BaseViewModel<SplashEvent>() {

    /**
     * A getter with no backing field, so every access builds a fresh logger through
     * createErrorLogger.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        initialization()
    }

    /**
     * runCatching wraps the initializer call, so a thrown error is logged and opens the login, as a
     * failure in finding the start screen does.
     */
    private fun initialization(): Job = launchIO {
        runCatching {
            splashInitializer.invoke(uri)
        }.onFailureUI { openScreen(TargetScreen.Login) }.let { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // Posting happens on the main dispatcher. A null screen posts nothing, so the
                // splash stays as it is.
                result.onSuccess { screen -> screen?.let { openScreen(it) } }
            }
        }
    }

    fun openScreen(screen: TargetScreen) {
        Log.d("StartScreen", "openScreen: $screen")
        when (screen) {
            is TargetScreen.Onboarding -> post(SplashEvent.ShowOnboarding)
            is TargetScreen.Login -> post(SplashEvent.ShowLogin(authStorage.isPincodeAuthAvailable()))
            is TargetScreen.Registration -> post(SplashEvent.ShowRegistration(screen.product))
            is TargetScreen.PaymentConfirmation -> post(SplashEvent.ShowRegistrationPaymentConfirmation(screen))
            is TargetScreen.Payment -> post(SplashEvent.ShowRegistrationPayment(screen))
            is TargetScreen.Requisites -> post(SplashEvent.ShowRequisite(screen))
        }
    }
}
