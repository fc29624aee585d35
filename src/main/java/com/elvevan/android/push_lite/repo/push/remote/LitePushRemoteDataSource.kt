package com.elvevan.android.push_lite.repo.push.remote

import android.content.Context

import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.SendMessageResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentResponse
import java.util.concurrent.ExecutionException

interface LitePushRemoteDataSource {

    /**
     * Register actual device for messages receiving
     * @param context of Android
     * @param pushToken is a token for push for some PNS
     * @return device address response with type Result<DeviceAddressResponse>
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    suspend fun register(
        context: Context,
        pushToken: String
    ): Result<DeviceAddressResponse>

    /**
     * Sync messages with server
     * @param sessionKey from the last sync result
     * @param syncToken from the last sync result
     * @param serverId provided with server list configuration
     * @return sync result with messages
     */
    @Throws(PushServerErrorException::class)
    suspend fun getMessages(
        sessionKey: String?,
        syncToken: String?,
        serverId: String
    ): Result<SyncMessagesResponse>

    /**
     * Sync messages with server like getMessages, but the request also carries latitude and
     * longitude as strings and the response is a SyncMessagesWithEnrichmentResponse.
     */
    suspend fun getMessagesWithEnrichment(
        sessionKey: String?,
        syncToken: String?,
        serverId: String,
        geoMessageId: String?,
        latitude: String?,
        longitude: String?
    ): Result<SyncMessagesWithEnrichmentResponse>

    /**
     * Mark messages as received by user
     * @param receivedMessages message ids which need to mark as received
     * @return one result per server with the marked message ids or the failure
     */
    suspend fun markMessagesAsReceived(
        receivedMessages: Set<String>
    ): List<Result<List<String>>>

    /**
     * Mark push as received by user
     * @param serverMessageId message id which need to mark as received
     * @param serverId from which server this message
     * @param pnsName name of PNS
     * @return result of the request
     */
    suspend fun markPushAsReceived(
        serverMessageId: String,
        serverId: String,
        pnsName: String
    ): Result<Unit>

    /**
     * Mark messages as read by user
     * @param readMessages message ids which need to mark as read
     * @return one result per server with the marked message ids or the failure
     */
    suspend fun markMessagesAsRead(
        readMessages: Set<String>
    ): List<Result<List<String>>>

    /**
     * Reset counter sync on server
     */
    suspend fun resetCounterSync(
        deviceAddress: String?
    ): Result<Unit>

    /**
     * Send message to server
     * @param content message content
     * @param isSystem is it system message
     * @return Result of sending message
     */
    @Throws(PushServerErrorException::class)
    suspend fun sendMessage(content: String, isSystem: Boolean): Result<SendMessageResponse>
}
