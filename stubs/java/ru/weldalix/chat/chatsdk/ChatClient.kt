/*
 * Stand-in for the support-chat SDK's client singleton (the SDK itself can't be had). It holds the
 * chat session the ChatFragment opened; kill ends it, so the next chat screen starts anew.
 */
package ru.weldalix.chat.chatsdk

import ru.weldalix.chat.chatsdk.chatapi.ChatApi

class ChatClient private constructor() {
    /** The open session's API, or null when no chat is open. */
    @Volatile
    var api: ChatApi? = null
        internal set

    private val listeners = mutableListOf<() -> Unit>()

    internal fun addKillListener(listener: () -> Unit) {
        synchronized(listeners) { listeners.add(listener) }
    }

    internal fun removeKillListener(listener: () -> Unit) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    /** Ends the session; with force the open chat screens stop at once too. */
    fun kill(force: Boolean) {
        api = null
        if (force) synchronized(listeners) { listeners.toList() }.forEach { it() }
    }

    companion object {
        private val instance = ChatClient()

        fun get(): ChatClient = instance
    }
}
