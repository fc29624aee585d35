/*
 * Hands out popup messages for a screen one at a time, with the queue of messages not yet shown
 * kept in the shared popup messages store. The first request for a screen loads the list from the
 * repository and caches it. Each call then takes the head of the list and writes the shorter
 * remainder back, so repeated calls return the messages in order.
 */
package ru.zensabex.lk.domain.popup_message

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.data.store.PopupMessagesStore
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.domain.repository.PopupMessageRepository

class PopupMessageInteractor(
    private val popupMessagesStore: PopupMessagesStore = StoreFactory.popupMessagesStore,
    private val popupMessageRepository: PopupMessageRepository = get(PopupMessageRepository::class.java),
) {

    suspend operator fun invoke(
        screenCode: PopupMessageScreenCode,
        priorityOnly: Boolean = false
    ): PopupMessageParams? =
        // a cached list, even an exhausted one, is used instead of asking the repository again
        when (val cached = popupMessagesStore.getPopupMessagesForScreen(screenCode)) {
            null -> getFromRepository(screenCode, priorityOnly)
            else -> getFromList(screenCode, cached, priorityOnly)
        }

    private fun getFromList(
        screenCode: PopupMessageScreenCode,
        list: List<PopupMessageParams>,
        priorityOnly: Boolean,
    ): PopupMessageParams? {
        if (list.isEmpty()) return null
        val listMutable = list.toMutableList()
        val resultItem = listMutable.removeFirst()
        // When the head is not marked priorityBeforeStories, null is returned before the store is
        // written, so that head stays queued for a later non-priority call.
        if (priorityOnly && !resultItem.priorityBeforeStories) return null
        popupMessagesStore.setPopupMessagesForScreen(screenCode, listMutable)
        return resultItem
    }

    private suspend fun getFromRepository(
        screenCode: PopupMessageScreenCode,
        priorityOnly: Boolean,
    ): PopupMessageParams? {
        return popupMessageRepository.getPopupMessageParams(screenCode).let {
            // The full list is cached before popping, so it stays stored even when a priority-only
            // request returns null.
            popupMessagesStore.setPopupMessagesForScreen(screenCode, it)
            getFromList(screenCode, it, priorityOnly)
        }
    }
}
