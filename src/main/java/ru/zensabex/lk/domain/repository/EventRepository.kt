/*
 * Declares a navigation event channel whose state lives in the internal top-level flag and state
 * flow declared below.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

interface EventRepository {
    fun enableEmitting()
    fun dispatchEvent(event: NavigationEvent)
    fun subscribeToEvents(): Flow<NavigationEvent>
}

internal var isEnabled = false
internal val events = MutableStateFlow<NavigationEvent?>(null)
