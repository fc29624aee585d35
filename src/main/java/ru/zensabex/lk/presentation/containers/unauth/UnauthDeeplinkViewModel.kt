/*
 * Turns guest deeplinks into navigation events for the unauthenticated container. onStart collects
 * the repository's deeplink stream and passes each action to GuestDeeplinkJoinProcessor inside
 * launchIO. Results and errors are handled on the main dispatcher. A result posts NavigateAction,
 * and the repository is reset unless the result is Login. A failure other than cancellation is
 * logged, shown as a message and also resets the repository. onNewDeeplinkReceived feeds push data
 * back into that same stream.
 */
package ru.zensabex.lk.presentation.containers.unauth

import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.R
import ru.zensabex.lk.analytics.flow.PushAnalyticsFlow
import ru.zensabex.lk.analytics.flow.ShowcaseV4Flow
import ru.zensabex.lk.application.push.AlfaNotification
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.usecase.deeplinks.exception.DeeplinkProcessorException
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkJoinProcessor
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkProcessed
import ru.zensabex.presentation.base.BaseViewModel

class UnauthDeeplinkViewModel(
    private val deeplinkRepository: DeeplinkRepository = KoinJavaComponent.get(DeeplinkRepository::class.java),
    private val pushAnalyticsFlow: PushAnalyticsFlow = KoinJavaComponent.get(PushAnalyticsFlow::class.java),
    private val deeplinkProcessor: GuestDeeplinkJoinProcessor = GuestDeeplinkJoinProcessor(),
    private val showcaseV4Flow: ShowcaseV4Flow = KoinJavaComponent.get(ShowcaseV4Flow::class.java),
) : BaseViewModel<UnauthDeeplinkViewEvent>() {

    /**
     * Keeps the collection started in onStart so that onStop can cancel it.
     */
    private val deeplinkJob: JobHolder = JobHolder(viewModelScope)

    override val logger: ErrorLogger get() = createErrorLogger()

    fun onStart() {
        deeplinkJob.launch {
            deeplinkRepository.getDeeplinks().collect { action ->
                processScreen(action.action)
            }
        }
    }

    fun onStop() {
        deeplinkJob.cancel()
    }

    fun onNewDeeplinkReceived(notification: AlfaNotification) {
        pushAnalyticsFlow.sendPushViewEvent(notification)
        // Push data without rawData only sends the analytics event and stores no deeplink.
        notification.rawData?.let { deeplinkRepository.putDeeplink(it, notification.deeplinkSource) }
    }

    private suspend fun processScreen(action: DeeplinkAction): Job = launchIO(true) {
        // runCatching captures a processor failure as a Result, so one bad deeplink is handled
        // below instead of escaping the job.
        runCatching {
            deeplinkProcessor.invoke(action)
        }.also {
            viewModelScope.launch(Dispatchers.Main) {
                val processed = it.getOrNull()
                processed?.let { action ->
                    UnauthDeeplinkViewEvent.NavigateAction(action).post()
                    // A Login result leaves the stored deeplink in the repository; every other
                    // result resets it.
                    if (action != GuestDeeplinkProcessed.Login) {
                        deeplinkRepository.reset()
                    }
                }
            }
            it.exceptionOrNull()?.let { error ->
                if (error is CancellationException) return@launchIO
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    it.exceptionOrNull()?.let { exception ->
                        val message = when (exception) {
                            is DeeplinkProcessorException -> exception.userMessage
                            else -> null
                        }
                        showErrorOrDefaultMessage(message, R.string.deeplink_base_error_message)
                        deeplinkRepository.reset()
                    }
                }
            }
        }
    }

    fun onGooglePlayRateFinished(isSuccessful: Boolean) {
        if (isSuccessful) {
            showcaseV4Flow.onGooglePlaySuccess()
        } else {
            // A failed rate flow reports the error and then posts ShowGoogleStore.
            showcaseV4Flow.onGooglePlayError()
            UnauthDeeplinkViewEvent.ShowGoogleStore.post()
        }
    }
}
