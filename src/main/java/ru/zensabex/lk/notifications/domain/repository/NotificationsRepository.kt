/*
 * Suspending data source that returns a notification count and the offer list, marks one message
 * read by id, and fetches info messages one page at a time.
 */
package ru.zensabex.lk.notifications.domain.repository

import ru.zensabex.lk.notifications.domain.model.MessageId
import ru.zensabex.lk.notifications.domain.model.NotificationMessage
import ru.zensabex.lk.notifications.domain.model.Notifications

interface NotificationsRepository {

    suspend fun getNotificationsCount(): Int

    suspend fun getOfferNotifications(): List<NotificationMessage>

    suspend fun setPushRead(messageId: MessageId)

    suspend fun getInfoNotifications(pageSize: Int, pageNumber: Int): Notifications
}
