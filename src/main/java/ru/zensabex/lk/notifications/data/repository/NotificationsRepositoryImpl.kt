/*
 * Reads and updates notifications through NotificationApi and hands each raw response to
 * ResponseConverter to unwrap it. Offer and system notifications share the same history endpoint
 * and differ only by category string and paging.
 */
package ru.zensabex.lk.notifications.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.notifications.data.network.NotificationApi
import ru.zensabex.lk.notifications.domain.model.MessageId
import ru.zensabex.lk.notifications.domain.model.NotificationMessage
import ru.zensabex.lk.notifications.domain.model.Notifications
import ru.zensabex.lk.notifications.domain.repository.NotificationsRepository

internal class NotificationsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: NotificationApi,
) : NotificationsRepository {

    override suspend fun getOfferNotifications(): List<NotificationMessage> {
        // Fetches only the first page of 100 "offer" items, so offers beyond that are never
        // returned; only the notifications list is kept from the converted result.
        return converter.convert(
            response = api.getNotificationsHistory("offer", 100, 1),
        ).notifications
    }

    /**
     * Paging is left to the caller, and the whole Notifications object is returned rather than
     * just its list.
     */
    override suspend fun getInfoNotifications(pageSize: Int, pageNumber: Int): Notifications {
        return converter.convert(
            response = api.getNotificationsHistory("system", pageSize, pageNumber)
        )
    }

    override suspend fun setPushRead(messageId: MessageId) {
        return converter.convertResult(api.markAsRead(messageId.value))
    }

    override suspend fun getNotificationsCount(): Int {
        // The converted scalar is narrowed with toInt().
        return converter.convertScalar(
            response = api.getNotificationsCount(),
        ).toInt()
    }
}
