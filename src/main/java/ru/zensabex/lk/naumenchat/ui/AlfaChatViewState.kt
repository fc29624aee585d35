package ru.zensabex.lk.naumenchat.ui

/**
 * The chat screen's state: status is null while the chat works, else why it is blocked.
 */
data class AlfaChatViewState(
    val status: ChatStatus? = null,
)
