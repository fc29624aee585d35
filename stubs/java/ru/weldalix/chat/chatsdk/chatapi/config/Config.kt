/*
 * Stand-in for the support-chat SDK's network settings (the SDK itself can't be had): the chat
 * service's HTTP and WebSocket addresses and the multi-account id the app configures.
 */
package ru.weldalix.chat.chatsdk.chatapi.config

data class Config(
    val baseHttp: String,
    val baseWs: String,
    val multiAccountId: Long,
)
