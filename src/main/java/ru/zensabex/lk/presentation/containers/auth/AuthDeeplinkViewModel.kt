/*
 * Moves any deeplink saved by the splash initializer into the deeplink repository as a URL source,
 * on creation and on every new notification. resumeDeepLink collects the repository's deeplinks
 * and passes each action to the join processor through launchIO, and onStop cancels that
 * collection. Failures other than cancellation are logged and shown as a user message on the main
 * thread. Tab navigation actions are read from the shared holder's channel.
 */
package ru.zensabex.lk.presentation.containers.auth

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.R
import ru.zensabex.lk.application.push.AlfaNotification
import ru.zensabex.lk.application.splash.SplashInitializer
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.usecase.deeplinks.client.ClientDeeplinkJoinProcessor
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.data.usecase.deeplinks.client.MainActions
import ru.zensabex.lk.data.usecase.deeplinks.exception.DeeplinkProcessorException
import ru.zensabex.lk.notifications.domain.repository.NotificationsRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * Вью-модель, которая отвечает за обработку диплинков.
 */
internal class AuthDeeplinkViewModel(
    private val deeplinkActionsRepository: DeeplinkRepository = KoinJavaComponent.get(DeeplinkRepository::class.java, null),
    private val splashInitializer: SplashInitializer = SplashInitializer(),
    private val notificationsRepository: NotificationsRepository = KoinJavaComponent.get(NotificationsRepository::class.java, null),
    deeplinksFlowHolder: DeeplinkFlowHolder = DeeplinkFlowHolder,
    private val deeplinkProcessor: ClientDeeplinkJoinProcessor = ClientDeeplinkJoinProcessor(),
) : BaseViewModel<AuthEvents>() {

    /**
     * Scopes the deeplink collection so that onStop can cancel it without cancelling other
     * viewModelScope work.
     */
    private var jobHolder = JobHolder(viewModelScope)

    /**
     * receiveAsFlow shares the channel among collectors, so each action reaches only one of them,
     * and an action that has been consumed is not replayed.
     */
    val deeplinkNavigation: Flow<MainActions> = deeplinksFlowHolder.tabActionsChannel.receiveAsFlow()

    override val logger: ErrorLogger get() = createErrorLogger()

    init {
        checkDeeplinksFromSplash()
    }

    /**
     * Запускаем приём и обработку диплинков.
     */
    fun resumeDeepLink() {
        startReceiveDeeplink()
    }

    /**
     * Останавливаем слушатель диплинков.
     */
    fun onStop() {
        jobHolder.cancel()
    }

    private fun checkDeeplinksFromSplash() = viewModelScope.launch {
        // A null result means the splash holds no pending deeplink, so nothing is put into the
        // repository.
        splashInitializer.getDeeplinkAction()?.let {
            deeplinkActionsRepository.putDeeplink(it, DeeplinkSource.Url)
        }
    }

    fun onNewDeeplinkReceived(alfaNotification: AlfaNotification) {
        checkDeeplinksFromSplash()
        // A notification without a message id only triggers the splash check, and nothing is
        // marked as read.
        val messageId = alfaNotification.messageId ?: return
        launchAndForget {
            notificationsRepository.setPushRead(messageId)
        }
    }

    private fun startReceiveDeeplink() {
        jobHolder.launch {
            deeplinkActionsRepository.getDeeplinks()
                .collect { processDeeplink(it.action) }
        }
    }

    private suspend fun processDeeplink(deeplinkAction: DeeplinkAction) = launchIO(true) {
        runCatching {
            deeplinkProcessor(deeplinkAction)
        }.onFailure {
            // Cancelling the processing coroutine is not an error, so it is neither logged nor
            // shown to the user.
            if (it is CancellationException) return@launchIO
            logError(it)
            viewModelScope.launch(Dispatchers.Main) {
                // Rethrowing inside runCatching lets onFailure choose the message by exception
                // type: a DeeplinkProcessorException supplies its own userMessage, with the base
                // deeplink error string as the fallback.
                runCatching {
                    throw it
                }.onFailure {
                    if (it is DeeplinkProcessorException) {
                        showErrorOrDefaultMessage(it.userMessage, R.string.deeplink_base_error_message)
                    } else {
                        showErrorMessage(R.string.deeplink_base_error_message)
                    }
                }
            }
        }
    }
}
