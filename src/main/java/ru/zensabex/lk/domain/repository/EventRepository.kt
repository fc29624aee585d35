package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow

interface EventRepository {
    /**
     * Nothing reaches subscribers until this has been called. Each call allows exactly one
     * dispatch.
     */
    fun enableEmitting()
    fun dispatchEvent(event: NavigationEvent)
    fun subscribeToEvents(): Flow<NavigationEvent>
}
