/*
 * Screen state: today's date, the selected tab (offers by default), date-grouped offers and their
 * count (both null until set), and the info list state, which starts as Loading.
 */
package ru.zensabex.lk.notifications.presentation

import org.joda.time.LocalDate

import ru.zensabex.lk.notifications.domain.model.NotificationMessage

data class NotificationViewState(
    val today: LocalDate,
    val activeTab: NotificationTab = NotificationTab.OFFERS,

    val offerItems: Map<LocalDate, List<NotificationMessage>>? = null,
    val offersUnread: Int? = null,
    val infoState: ItemsState = ItemsState.Loading,
)
