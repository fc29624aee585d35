/*
 * Declares the Retrofit service for a push inbox backend, covering device registration, sending,
 * message sync (plain or enriched), receipt and read acknowledgements, and counter reset. Every
 * call is a suspend function that returns a Result wrapper, so the Retrofit instance needs a call
 * adapter or converter that can produce that type. Calls with a fixed path resolve against the
 * base URL, while the bare @POST calls take their address from the caller each time.
 */
package com.elvevan.android.push_lite.repo.push.remote.api

import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.MarkMessageAsReadRequest
import com.elvevan.android.push_lite.repo.push.remote.model.PushReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.ReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.SendMessageRequest
import com.elvevan.android.push_lite.repo.push.remote.model.SendMessageResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.RegisterPushDeviceRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.ResetCounterSyncRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface PushLiteApi {

    /**
     * This Accept header is set only on the registration call; the other calls send only the
     * headers the client adds.
     */
    @Headers("Accept: application/json, text/plain, */*")
    @POST("service/device/registerPushDevice")
    suspend fun register(
        @Body registerPushDevice: RegisterPushDeviceRequest,
    ): Result<DeviceAddressResponse>

    @POST("service/inbox/send")
    suspend fun sendMessage(
        @Body sendMessageRequest: SendMessageRequest,
    ): Result<SendMessageResponse>

    @POST
    suspend fun getMessages(
        @Url url: String,
        @Body syncMessagesRequest: SyncMessagesRequest,
    ): Result<SyncMessagesResponse>

    /**
     * Result<Unit> reports only success or failure, and no response body is mapped to a model.
     */
    @POST
    suspend fun markMessagesAsReceived(
        @Url url: String,
        @Body receivedRequest: ReceivedRequest,
    ): Result<Unit>

    @POST
    suspend fun markMessagesAsRead(
        @Url url: String,
        @Body markMessageAsReadRequest: MarkMessageAsReadRequest,
    ): Result<Unit>

    @POST
    suspend fun markPushAsReceived(
        @Url url: String,
        @Body pushReceivedRequest: PushReceivedRequest,
    ): Result<Unit>

    @POST("service/messages/resetNewMessageCounter")
    suspend fun resetCounterSync(
        @Body resetCounterSyncRequest: ResetCounterSyncRequest,
    ): Result<Unit>

    @POST
    suspend fun getMessagesWithEnrichment(
        @Url url: String,
        @Body syncMessagesWithEnrichmentRequest: SyncMessagesWithEnrichmentRequest,
    ): Result<SyncMessagesWithEnrichmentResponse>
}
