/*
 * Optional extras of a notification: a deeplink action, link, image, end time and button label,
 * each nullable.
 */
package ru.zensabex.lk.notifications.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.actions.DeeplinkAction

data class NotificationMessageOptions(
    val action: DeeplinkAction?,
    val url: String?,
    val image: String?,
    val endDate: LocalDateTime?,
    val buttonName: String?,
) : Serializable
