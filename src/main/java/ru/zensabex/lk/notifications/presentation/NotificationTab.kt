/*
 * Two tabs, each with a string resource for its title and a fixed position index.
 */
package ru.zensabex.lk.notifications.presentation

import ru.zensabex.lk.notifications.R

enum class NotificationTab(val displayName: Int, val position: Int) {
    OFFERS(R.string.notification_tab_offers, 0),
    INFO(R.string.notification_tab_information, 1)
}
