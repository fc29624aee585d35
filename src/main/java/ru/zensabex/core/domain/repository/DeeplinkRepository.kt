/*
 * Extends PutDeeplinkRepository with reading: deeplinks arrive as a Flow, with an emptiness check
 * and a reset.
 */
package ru.zensabex.core.domain.repository

import kotlinx.coroutines.flow.Flow

import ru.zensabex.core.domain.model.actions.Deeplink

interface DeeplinkRepository : PutDeeplinkRepository {

    fun getDeeplinks(): Flow<Deeplink>

    fun isEmpty(): Boolean

    fun reset()
}
