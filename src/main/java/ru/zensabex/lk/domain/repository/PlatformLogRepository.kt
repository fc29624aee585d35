/*
 * Sends one PlatformLog entry from a suspending call.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.lk.domain.model.PlatformLog

interface PlatformLogRepository {
    suspend fun sendLog(log: PlatformLog)
}
