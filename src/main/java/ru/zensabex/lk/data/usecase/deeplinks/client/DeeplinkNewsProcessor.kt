/*
 * Opens the news tab through the shared holder's tab channel, waits 400 ms, then forwards the news
 * deeplink unchanged on the holder's news channel.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

import kotlinx.coroutines.delay
import ru.zensabex.core.domain.model.actions.DeeplinkAction

class DeeplinkNewsProcessor(private val deeplinksFlow: DeeplinkFlowHolder) {

    suspend operator fun invoke(deeplinkAction: DeeplinkAction.News) {
        val preProcessedDeeplink = preProcess(deeplinkAction)
        if (!preProcessedDeeplink) return
        process(deeplinkAction)
    }

    /**
     * Always passes, so every news deeplink reaches process.
     */
    private suspend fun preProcess(deeplinkAction: DeeplinkAction.News) = true

    private suspend fun process(deeplinkAction: DeeplinkAction.News) {
        deeplinksFlow.tabActionsChannel.trySend(MainActions.News)
        // give the news tab time to open before handing over the deeplink
        delay(400)
        deeplinksFlow.deeplinkNewsChannel.trySend(deeplinkAction)
    }
}
