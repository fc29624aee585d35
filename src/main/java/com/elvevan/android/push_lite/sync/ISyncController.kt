package com.elvevan.android.push_lite.sync

import com.elvevan.android.push_lite.exception.PushServerInteractionException
import kotlin.jvm.Throws

/**
 * Синк с сервером:
 * - вне контекста конкретного зарегистрированного сообщения (без геометки)
 * - или конкретно задавать какое сообщение неообходимо актуализировать
 */
interface ISyncController {

    @Throws(PushServerInteractionException::class)
    suspend fun sync(sessionKey: String?, serverId: String)

    /**
     * Sync tied to the single message named by geoMessageId, unlike sync.
     */
    @Throws(PushServerInteractionException::class)
    suspend fun syncWithEnrichment(sessionKey: String?, serverId: String, geoMessageId: String?)

    /**
     * Takes no session key or server id, unlike the other three calls.
     */
    @Throws(PushServerInteractionException::class)
    suspend fun doForceSync()

    @Throws(PushServerInteractionException::class)
    suspend fun doSync(sessionKey: String?, serverIdData: String?, geoMessageId: String?)
}
