/*
 * Holds one notification message deserialized from JSON in nullable fields and converts it to the
 * domain NotificationMessage. Nested options convert through their own DTO.
 */
package ru.zensabex.lk.notifications.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.notifications.domain.model.MessageId
import ru.zensabex.lk.notifications.domain.model.NotificationMessage

@Serializable
class NotificationMessageDto : Dto<NotificationMessage> {
    private var messageId: String? = null
    private var messageTitle: String? = null
    private var messageText: String? = null
    private var allMessageOptions: NotificationMessageOptionsDto? = null
    private var sentDateTime: String? = null
    private var read: Boolean? = null

    /**
     * Passes messageId and the parsed sentDateTime through getNotNull, labeled with the DTO and
     * field names. A missing text becomes an empty string, a missing read flag becomes false, and
     * the title stays nullable.
     */
    override fun convert(): NotificationMessage {
        return NotificationMessage(
            id = MessageId(messageId.getNotNull("NotificationMessageDto", "messageId")),
            title = messageTitle,
            text = messageText ?: "",
            options = allMessageOptions?.convert(),
            read = read ?: false,
            sentDateTime = sentDateTime?.let { it.convertLocalDateTime() }
                .getNotNull("NotificationMessageDto", "sentDateTime")
        )
    }
}
