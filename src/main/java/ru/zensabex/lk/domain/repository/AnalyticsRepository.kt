/*
 * Sends a named analytics event with string key-value data attached.
 */
package ru.zensabex.lk.domain.repository

interface AnalyticsRepository {
    suspend fun sendEvent(event: String, data: Map<String, String>)
}
