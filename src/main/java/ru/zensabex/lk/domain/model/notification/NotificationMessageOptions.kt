/*
 * Pairs an optional deeplink action with an optional URL; either may be null.
 */
package ru.zensabex.lk.domain.model.notification

import ru.zensabex.core.domain.model.actions.DeeplinkAction

data class NotificationMessageOptions(
    val action: DeeplinkAction?,
    val url: String?
)
