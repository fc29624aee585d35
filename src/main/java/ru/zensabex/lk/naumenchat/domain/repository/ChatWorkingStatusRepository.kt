package ru.zensabex.lk.naumenchat.domain.repository

import ru.zensabex.lk.naumenchat.domain.model.ChatWorkingStatus

/**
 * Never returns null. Unavailability is expressed by isWorking being false.
 */
interface ChatWorkingStatusRepository {
    /**
     * Получение статуса работы чата
     * @return [ChatWorkingStatus]
     */
    suspend fun getChatWorkingStatus(): ChatWorkingStatus
}
