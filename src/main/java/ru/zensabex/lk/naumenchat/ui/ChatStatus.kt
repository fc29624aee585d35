package ru.zensabex.lk.naumenchat.ui

import android.content.Context
import ru.zensabex.lk.naumenchat.R

/**
 * Why the chat is not available now; no status means the chat works.
 */
sealed class ChatStatus {
    abstract val fio: String?

    /** The support works off hours now; text is the server's notice. */
    data class NotWorking(override val fio: String?, val text: String) : ChatStatus()

    /** The chat is switched off or its status can't be had. */
    data class TechReason(override val fio: String?) : ChatStatus()

    /** The block screen's greeting, by the user's name when it is known. */
    fun getTitle(context: Context): String =
        fio?.takeIf { it.isNotBlank() }
            ?.let { context.getString(R.string.chat_block_title_named, it) }
            ?: context.getString(R.string.chat_block_title)
}
