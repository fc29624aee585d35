/*
 * Contract for caching a list of popup message parameters for each screen code, read back as a
 * nullable list.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.data.store.Store
import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.domain.model.PopupMessageScreenCode

interface PopupMessagesStore: Store {

    fun setPopupMessagesForScreen(screen: PopupMessageScreenCode, list: List<PopupMessageParams>)

    fun getPopupMessagesForScreen(screen: PopupMessageScreenCode): List<PopupMessageParams>?

}
