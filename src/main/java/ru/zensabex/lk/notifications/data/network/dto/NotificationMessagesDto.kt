/*
 * Reads one page of notifications from the network and maps it into the domain Notifications
 * model, converting the nested message list.
 */
package ru.zensabex.lk.notifications.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.notifications.domain.model.Notifications

@Serializable
class NotificationMessagesDto(
    private val pageCount: Int? = null,
    private val pageNumber: Int? = null,
    private val notifications: List<NotificationMessageDto>? = null,
) : Dto<Notifications> {
    /**
     * Page number and count are nullable here, but both go through getNotNull, each labelled with
     * the DTO and field name.
     */
    override fun convert() = Notifications(
        currentPage = pageNumber.getNotNull("NotificationMessagesDto/pageNumber"),
        totalPagesCount = pageCount.getNotNull("NotificationMessagesDto/pageCount"),
        notifications = notifications.safeConvertList(),
    )
}
