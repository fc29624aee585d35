/*
 * Fetches the chat working status from the network API and converts the raw response into the
 * domain model. Errors from the call are not caught here; GetChatStatusInteractor catches them
 * with runCatching.
 */
package ru.zensabex.lk.naumenchat.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.naumenchat.data.network.WeldalixChatApi
import ru.zensabex.lk.naumenchat.domain.model.ChatWorkingStatus
import ru.zensabex.lk.naumenchat.domain.repository.ChatWorkingStatusRepository

class ChatWorkingStatusRepositoryImpl(
  private val api: WeldalixChatApi,
  private val converter: ResponseConverter,
) : ChatWorkingStatusRepository {
  override suspend fun getChatWorkingStatus(): ChatWorkingStatus {
    return converter.convert(api.getChatWorkingStatus())
  }
}
