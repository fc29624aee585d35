/*
 * Sends analytics events and discards the result, so a failed request is never reported to the
 * caller.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.repository.AnalyticsRepository

internal class AnalyticsRepositoryImpl(
  private val cdnApi: Api,
) : AnalyticsRepository {
  override suspend fun sendEvent(event: String, data: Map<String, String>) = runCatching {
    cdnApi.sendEvent(event, data)
  }.let {}
}
