/*
 * Routes a history deeplink. A detail link is resolved to a stored operation; the processor then
 * asks for the history tab, waits 400 ms and sends the detail on the history deeplink channel. A
 * tab link only switches the tab. Tab switches and deeplinks travel on separate send channels, so
 * the tab request always goes first.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.SendChannel
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.lk.history.domain.model.HistoryDeeplink
import ru.zensabex.lk.history.domain.model.HistoryTypes
import ru.zensabex.lk.history.domain.model.OperationId
import ru.zensabex.lk.history.domain.repository.HistoryRepositoryV2

class DeeplinkHistoryProcessor(private val historyRepository: HistoryRepositoryV2,
                               private val tabActionsChannel: SendChannel<MainActions>,
                               private val deeplinkHistoryChannel: SendChannel<HistoryDeeplink>) {
    suspend operator fun invoke(deeplinkAction: DeeplinkAction.History) {
        val preProcessedDeeplink = preProcess(deeplinkAction)
        // A null result means either the tab-only link was already handled or the detail could not
        // be resolved; in both cases nothing is sent on the deeplink channel.
        preProcessedDeeplink ?: return
        process(preProcessedDeeplink)
    }

    private suspend fun preProcess(deeplinkAction: DeeplinkAction.History): HistoryDeeplink? {
        return when (deeplinkAction) {
            is DeeplinkAction.History.Detail -> getDetailDeeplink(deeplinkAction)
            is DeeplinkAction.History.HistoryTab -> {
                switchTab()
                null
            }
            else -> null
        }
    }

    private suspend fun process(deeplinkAction: HistoryDeeplink) {
        switchTab()
        // give the history tab time to open before handing over the deeplink
        delay(400)
        deeplinkHistoryChannel.trySend(deeplinkAction)
    }

    private fun switchTab() = tabActionsChannel.trySend(MainActions.History)

    private suspend fun getDetailDeeplink(action: DeeplinkAction.History.Detail): HistoryDeeplink.Detail? {
        // The link's type must match a HistoryTypes serverName exactly. An unknown type, or an
        // operation the repository does not return, yields null, so such a link does not even
        // switch the tab.
        val historyType = HistoryTypes.values().find { it.serverName == action.type }
        historyType ?: return null
        val operation = historyRepository.getOperation(OperationId(action.id), action.period, action.fundType, action.contractType)
        operation ?: return null
        return HistoryDeeplink.Detail(operation, historyType, action.period)
    }
}
