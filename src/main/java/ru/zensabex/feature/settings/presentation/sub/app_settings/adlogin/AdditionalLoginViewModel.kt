/*
 * Holds the login typed on the additional-login settings screen and submits it. Each text change
 * replaces the whole view state. A create click reads the current text, turns it into a Login, and
 * sends it through the settings auth use case inside launchIO. It then posts success or an error
 * message on the main dispatcher.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.feature.settings.domain.repository.SettingsAuthUsecase
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData

class AdditionalLoginViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val settingAuthUsecase: SettingsAuthUsecase =
        KoinJavaComponent.get(SettingsAuthUsecase::class.java)
) : BaseViewModel<AdditionalLoginViewEvents>() {

    private val _viewState = NotNullMutableLiveData(AdditionalLoginViewState(""))
    val viewState: LiveData<AdditionalLoginViewState> = _viewState

    /**
     * A new logger is built for this view model on every access.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onTextChange(login: String) {
        _viewState.value = AdditionalLoginViewState(login)
    }

    fun onBtnCreateClick() {
        val vs = _viewState.value
        // If the text does not form a Login, the click does nothing: no request, event or message.
        val login = Login.safeCreate(vs.login) ?: return

        launchIO {
            kotlin.runCatching { settingAuthUsecase.changeExtraLogin(login) }
                .onSuccess {
                    // UI events are sent from viewModelScope on Dispatchers.Main, not from inside
                    // the launchIO block.
                    viewModelScope.launch(Dispatchers.Main) {
                        post(event = AdditionalLoginViewEvents.ShowSuccess)
                    }
                }
                .onFailure { error ->
                    // Cancellation is not reported to the user
                    if (error !is CancellationException) {
                        logError(error)
                        viewModelScope.launch(Dispatchers.Main) {
                            showErrorOrDefaultMessage(error.message)
                        }
                    }
                }
        }
    }
}
