/*
 * Keeps popup message lists in memory per screen, keyed by the screen's code string; each set
 * replaces that screen's whole list, and clear empties every screen at once.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.domain.model.PopupMessageScreenCode

class PopupMessagesStoreImpl : PopupMessagesStore {

    private val popupMessages: MutableMap<String, List<PopupMessageParams>> = mutableMapOf()

    override fun clear() {
        popupMessages.clear()
    }

    /**
     * Returns null for a screen that was never set or was set before the last clear, which callers
     * can tell apart from a stored empty list.
     */
    override fun getPopupMessagesForScreen(screen: PopupMessageScreenCode): List<PopupMessageParams>? {
        return popupMessages[screen.code]
    }

    override fun setPopupMessagesForScreen(
        screen: PopupMessageScreenCode,
        list: List<PopupMessageParams>
    ) {
        popupMessages[screen.code] = list
    }
}
