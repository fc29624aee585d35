/*
 * Suspending source of chat auth data, possibly null, plus authorization and availability checks.
 */
package ru.zensabex.lk.naumenchat.domain.repository

import ru.zensabex.lk.naumenchat.domain.model.ChatAuthData

interface ChatParamsRepository {

    suspend fun getChatAuthData(): ChatAuthData?

    suspend fun isAuthorizedClient(): Boolean

    suspend fun isChatAvailable(): Boolean
}
