/*
 * Turns periodic checks into a stream of user-facing chat statuses, where null means working. A
 * failed status request falls back to TechReason.
 */
package ru.zensabex.lk.naumenchat.domain.interactor

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.zensabex.lk.naumenchat.domain.model.ChatWorkingStatus
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatWorkingStatusRepository
import ru.zensabex.lk.naumenchat.ui.ChatStatus

class GetChatStatusInteractor(
  private val chatParamsRepository: ChatParamsRepository,
  private val chatWorkingStatusRepository: ChatWorkingStatusRepository,
  private val chatUserRepository: ChatUserRepository,
) {
  private val delay = 30_000L

  // Polls the chat status and emits only when it changes
  suspend operator fun invoke(): Flow<ChatStatus?> = flow {
    // This is read once per collection, so a changed name only appears after the flow is collected
    // again.
    val fio = chatUserRepository.getUserFio()
    // Because this starts at null, a chat that works on the first poll emits nothing.
    var status: ChatStatus? = null
    while (true) {
      getStatus(fio).let {
        if (
          status != it
        ) {
          emit(it)
        }
        status = it
      }
      // Waits 30 seconds between polls; the loop ends only when the collector is cancelled.
      delay(delay)
    }
  }

  // Returns null when the chat is available and working
  private suspend fun getStatus(
    fio: String?
  ): ChatStatus? {
    val chatStatus: ChatWorkingStatus? = runCatching {
      chatWorkingStatusRepository.getChatWorkingStatus()
    }.getOrNull()
    return when {
      // This is checked first, so an unavailable chat reports TechReason even when the request
      // succeeded.
      !chatParamsRepository.isChatAvailable() -> {
        ChatStatus.TechReason(fio = fio)
      }
      chatStatus?.isWorking == true -> {
        null
      }
      chatStatus != null && chatStatus.isWorking.not() -> {
        ChatStatus.NotWorking(
          fio = fio,
          text = chatStatus.text,
        )
      }
      else -> {
        // Reached when the request threw, because runCatching turned the error into null.
        ChatStatus.TechReason(fio = fio)
      }
    }
  }
}
