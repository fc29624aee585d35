/*
 * Models the paged info list as loading, empty or loaded, and decides whether another page may be
 * requested.
 */
package ru.zensabex.lk.notifications.presentation

import org.joda.time.LocalDate

import ru.zensabex.lk.notifications.domain.model.NotificationMessage

sealed class ItemsState {

    object Loading : ItemsState()

    object Empty : ItemsState()

    data class Data(
        val allItems: List<NotificationMessage>,
        val bottomLoadingIsVisible: Boolean,
        val pageNumber: Int,
        val isLastPage: Boolean
    ) : ItemsState() {

        /**
         * Grouped by sendDate, keeping the first-seen order of days and of items within each day.
         */
        val allItemsMap: Map<LocalDate, List<NotificationMessage>> =
            allItems.groupBy { it.sendDate }
    }

    /**
     * Only Data that is not already loading more and not on its last page can paginate.
     */
    val canPaginate: Boolean
        get() = when (this) {
            is Loading -> false
            is Empty -> false
            is Data -> bottomLoadingIsVisible.not() && isLastPage.not()
        }

    val pageSize = 30
}
