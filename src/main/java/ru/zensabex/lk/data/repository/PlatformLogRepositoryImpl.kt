/*
 * Sends a client error log to the server as a PlatformLogRequest and checks the response with the
 * converter. Any Throwable from either step is caught and only written to the Android log, so
 * sendLog never throws.
 */
package ru.zensabex.lk.data.repository

import android.util.Log
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.PlatformLogRequest
import ru.zensabex.lk.domain.model.PlatformLog
import ru.zensabex.lk.domain.repository.PlatformLogRepository

class PlatformLogRepositoryImpl(
        private val converter: ResponseConverter,
        private val api: Api,
) : PlatformLogRepository {

    override suspend fun sendLog(log: PlatformLog) {
        try {
            val response = api.sendClientErrorLog(PlatformLogRequest(log))
            converter.convertResult(response)

        } catch (e: Throwable) {
            Log.e("PlatformLogRepository", "Error", e)
        }
    }
}
