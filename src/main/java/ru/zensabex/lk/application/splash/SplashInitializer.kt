/*
 * Picks the screen to open at app start, or null when a deeplink takes over. Only the first call
 * in the process does the full work. It starts the events update, sets the top-level flag, and
 * runs both the launch uri and the AppsFlyer action through the guest join processor. Later calls
 * just return the start screen.
 */
package ru.zensabex.lk.application.splash

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.lk.application.deeplink.AppsFlyerDeeplinkProcessor
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkJoinProcessor
import ru.zensabex.lk.data.usecase.deeplinks.guest.GuestDeeplinkProcessed
import ru.zensabex.lk.domain.interactor.GetStartScreenInteractor
import ru.zensabex.lk.domain.interactor.UpdateEventsTestInteractor
import ru.zensabex.lk.domain.model.TargetScreen

class SplashInitializer(
    private val appsFlyerDeeplinkProcessor: AppsFlyerDeeplinkProcessor = AppsFlyerDeeplinkProcessor(),
    private val getStartScreenInteractor: GetStartScreenInteractor = GetStartScreenInteractor(),
    private val updateEventsTestInteractor: UpdateEventsTestInteractor =
        KoinJavaComponent.get(UpdateEventsTestInteractor::class.java),
    private val deeplinkActionsRepository: PutDeeplinkRepository =
        KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val deeplinkJoinProcessor: GuestDeeplinkJoinProcessor = GuestDeeplinkJoinProcessor()
) {

    suspend operator fun invoke(uri: String?): TargetScreen? {
        return getTargetScreen(uri)
    }

    private suspend fun getTargetScreen(uri: String?): TargetScreen? = coroutineScope {
        val hadBeenInitialized = isInitialized
        if (hadBeenInitialized) {
            return@coroutineScope getStartScreenInteractor()
        }

        // This runs alongside the deeplink steps, but coroutineScope still waits for it to finish
        // before the result is returned.
        launch {
            updateEventsTestInteractor()
        }
        // The flag is set before the suspending calls, so a call made while this one is suspended
        // takes the early return.
        isInitialized = true

        val intentAction: DeeplinkAction? = uri
            ?.let { safeConvertDeeplinkAction(uriString = it) }
        val pendingIntentAction: GuestDeeplinkProcessed? = intentAction
            ?.let { deeplinkJoinProcessor(it) }
        // The AppsFlyer action is fetched and processed even when the launch uri was already
        // handled.
        val result = getDeeplinks()
        val postInitAction: GuestDeeplinkProcessed? = result
            ?.let { deeplinkJoinProcessor(it) }

        if (intentAction != null && pendingIntentAction != null) {
            // deeplink из интента уже обработан процессором, стартовый экран не возвращаем
            null
        } else if (result != null && postInitAction != null) {
            // Example: there is no launch uri, and the processor accepts the AppsFlyer action, so
            // the action is stored with the AppsFlyer source and null is returned.
            deeplinkActionsRepository.putDeeplink(result, DeeplinkSource.AppsFlyer)
            null
        } else {
            getStartScreenInteractor()
        }
    }

    suspend fun getDeeplinkAction(): DeeplinkAction? {
        return getDeeplinks()
    }

    private suspend fun getDeeplinks(): DeeplinkAction? {
        return appsFlyerDeeplinkProcessor.getAction()
    }
}

/**
 * This flag is process-wide rather than per instance, so a new SplashInitializer still sees it
 * set.
 */
internal var isInitialized = false
