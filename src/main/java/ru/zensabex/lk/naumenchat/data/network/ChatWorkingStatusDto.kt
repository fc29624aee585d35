/*
 * Body of the chat-info response, which convert copies into ChatWorkingStatus; when a field is
 * missing it keeps its default of false or empty text.
 */
package ru.zensabex.lk.naumenchat.data.network

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.naumenchat.domain.model.ChatWorkingStatus

@Serializable
class ChatWorkingStatusDto : Dto<ChatWorkingStatus> {

    var isWorking: Boolean = false
        private set

    val text: String = ""

    override fun convert() = ChatWorkingStatus(
        isWorking = isWorking,
        text = text
    )
}
