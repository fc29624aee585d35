/*
 * Fetches the chat's sign-in data and publishes it as LiveData: startChat runs the lookup off the
 * UI thread with progress shown, and a failure or a null result shows an error instead of
 * publishing anything.
 */
package ru.zensabex.lk.naumenchat.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.zensabex.lk.naumenchat.di.ChatDiModule
import ru.zensabex.lk.naumenchat.domain.model.ChatConfigData
import ru.weldalix.chat.chatsdk.chatapi.model.AuthData
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Activity-wide holder of the chat's sign-in data: startChat reads it once, and the chat screen
 * opens the chat with it.
 */
class ChatControllerViewModel(
    private val diModule: ChatDiModule,
) : BaseViewModel<Unit>() {

    /**
     * Written only by startChat; observers get the latest ChatConfigData, and each success
     * replaces it.
     */
    private val _authArgs = MutableLiveData<ChatConfigData>()
    val authArgs: LiveData<ChatConfigData> = _authArgs

    override val logger: BaseViewModel.ErrorLogger
        get() = diModule.errorLoggerBuilder.build(this)

    fun startChat() {
        // A thrown error and a null result both end in the same error message.
        launchIO(showProgress = true) {
            runCatching { diModule.paramsRepository.getChatAuthData() }
                .onFailureUI { showErrorMessage() }
                .onSuccessUI { authData ->
                    if (authData == null) {
                        showErrorMessage()
                    } else {
                        _authArgs.value = ChatConfigData(
                            authData = AuthData(crmId = authData.crmId, data = authData.mapParams),
                            appToken = authData.appToken,
                            appPushId = authData.appPushId,
                        )
                    }
                }
        }
    }
}
