package com.elvevan.android.push_lite.repo.push.local.messages

/**
 * The stored message-id sets: messages read but not yet reported, and messages received.
 */
enum class MessageStatus {
    UNREAD,
    RECEIVED
}
