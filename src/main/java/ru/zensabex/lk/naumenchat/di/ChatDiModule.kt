/*
 * Wires the chat feature's dependencies. The API is built from the factory and wrapped in the
 * working-status repository. That repository is then combined with the user and params
 * repositories into one status interactor, which is created lazily. A concrete subclass supplies
 * the constructor values and is exposed through ChatDependencyProvider.
 */
package ru.zensabex.lk.naumenchat.di

import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.naumenchat.data.analytics.ChatAnalytics
import ru.zensabex.lk.naumenchat.data.network.WeldalixChatApi
import ru.zensabex.lk.naumenchat.data.repository.ChatWorkingStatusRepositoryImpl
import ru.zensabex.lk.naumenchat.domain.interactor.GetChatStatusInteractor
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatWorkingStatusRepository
import ru.zensabex.presentation.base.BaseViewModel

public abstract class ChatDiModule(
  val converter: ResponseConverter,
  val apiFactory: ApiFactory,
  val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
  val chatUserRepository: ChatUserRepository,
  val paramsRepository: ChatParamsRepository,
  val chatAnalytics: ChatAnalytics,
) {
  /**
   * This is declared before the repository because property initializers run in order; moving it
   * below would pass the repository an uninitialized null.
   */
  private val weldalixChatApi: WeldalixChatApi =
    apiFactory.createApi(WeldalixChatApi::class.java)

  private val chatWorkingStatusRepository: ChatWorkingStatusRepository =
    ChatWorkingStatusRepositoryImpl(weldalixChatApi, converter)

  val getChatStatusInteractor: GetChatStatusInteractor by lazy {
    GetChatStatusInteractor(
      chatParamsRepository = paramsRepository,
      chatWorkingStatusRepository = chatWorkingStatusRepository,
      chatUserRepository = chatUserRepository,
    )
  }
}
