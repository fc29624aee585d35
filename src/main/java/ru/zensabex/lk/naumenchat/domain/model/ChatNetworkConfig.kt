/*
 * Keeps one chat Config, built on first access and shared by every getChatConfig call.
 */
package ru.zensabex.lk.naumenchat.domain.model

import org.koin.java.KoinJavaComponent
import ru.weldalix.chat.chatsdk.chatapi.config.Config
import ru.zensabex.core.domain.BuildConfig

/**
 * Needs Koin started before first access, since serverUrl comes from Koin.
 */
private val chatConfig = Config(
    baseHttp = KoinJavaComponent.get<BuildConfig>(BuildConfig::class.java).serverUrl,
    baseWs = "wss://chatbot-wss.example:8443/socket/websocket",
    multiAccountId = 339L
)

/**
 * Конфигурация чата
 */
fun getChatConfig() = chatConfig
