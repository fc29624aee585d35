/*
 * Holds one notification: optional title and options, body text, send time and read flag.
 */
package ru.zensabex.lk.notifications.domain.model

import java.io.Serializable

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

class NotificationMessage(
    val id: MessageId,
    val title: String?,
    val text: String,
    val options: NotificationMessageOptions?,
    val sentDateTime: LocalDateTime,
    val read: Boolean,
) : Serializable {

    /**
     * The calendar day of sending, used as the key for grouping by day.
     */
    val sendDate: LocalDate = sentDateTime.toLocalDate()
}
