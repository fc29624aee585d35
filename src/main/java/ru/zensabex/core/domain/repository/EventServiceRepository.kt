/*
 * Sends one named event with a map of String-keyed data of any type, suspending until done.
 */
package ru.zensabex.core.domain.repository

interface EventServiceRepository {

    suspend fun sendEvent(event: String, data: Map<String, Any>)
}
