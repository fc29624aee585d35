/*
 * Screen data: the notification shown is required; the proposal may be null.
 */
package ru.zensabex.lk.presentation.motivation.auto_notification

import ru.zensabex.core.domain.model.AutoNotification
import ru.zensabex.core.domain.model.Proposal

class AutoNotificationViewState(
    val proposal: Proposal?,
    val autoNotification: AutoNotification
)
