/*
 * One fetched page of notifications.
 */
package ru.zensabex.lk.notifications.domain.model

import java.io.Serializable

class Notifications(
    val currentPage: Int,
    val totalPagesCount: Int,
    val notifications: List<NotificationMessage>,
) : Serializable {

    /**
     * Page 3 of 3 counts as last, and with 0 total pages every page does.
     */
    val isLastPage: Boolean = currentPage >= totalPagesCount
}
