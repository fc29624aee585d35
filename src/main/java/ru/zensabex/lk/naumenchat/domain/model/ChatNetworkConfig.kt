package ru.zensabex.lk.naumenchat.domain.model

import ru.weldalix.chat.chatsdk.chatapi.config.Config

/**
 * Created once per process. Every getChatConfig call and every ChatConfigData share this same
 * instance.
 */
private val chatConfig = Config(
    baseHttp = "https://chatbot-https.example",
    baseWs = "wss://chatbot-wss.example:8443/socket/websocket",
    multiAccountId = 339L
)

/**
 * Конфигурация чата
 */
fun getChatConfig() = chatConfig
