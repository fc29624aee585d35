/*
 * Builds the chat feature module from six dependencies fetched from the global Koin container when
 * an instance is created. Koin must be started first, and each listed type must already be
 * registered, or construction fails. The arguments go to ChatDiModule by position, so their order
 * must match its constructor.
 */
package ru.zensabex.lk.di

import org.koin.java.KoinJavaComponent
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.naumenchat.di.ChatDiModule
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository
import ru.zensabex.presentation.base.BaseViewModel

class ChatModuleImpl : ChatDiModule(
    KoinJavaComponent.get(ResponseConverter::class.java),
    KoinJavaComponent.get(ApiFactory::class.java),
    KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    KoinJavaComponent.get(ChatUserRepository::class.java),
    KoinJavaComponent.get(ChatParamsRepository::class.java),
    KoinJavaComponent.get(ChatAnalytics::class.java)
)
