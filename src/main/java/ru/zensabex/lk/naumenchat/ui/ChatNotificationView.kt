package ru.zensabex.lk.naumenchat.ui

/**
 * A screen that shows the count of unread chat messages.
 */
interface ChatNotificationView {
    fun updateChatBadge(count: Int)
}
