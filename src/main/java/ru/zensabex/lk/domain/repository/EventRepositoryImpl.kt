/*
 * Passes one NavigationEvent after each enableEmitting call, and drops further dispatches until it
 * is called again.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class EventRepositoryImpl : EventRepository {
    override fun enableEmitting() {
        isEnabled = true
        // Resetting to null hides the previous event from new subscribers.
        events.value = null
    }

    override fun dispatchEvent(event: NavigationEvent) {
        if (isEnabled) {
            isEnabled = false
            events.value = event
        }
    }

    override fun subscribeToEvents(): Flow<NavigationEvent> {
        return events.filterNotNull()
    }
}
