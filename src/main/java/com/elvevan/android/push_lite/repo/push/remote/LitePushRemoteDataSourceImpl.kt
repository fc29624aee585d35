/*
 * Implements the remote data source by turning each call into a request DTO and passing it to
 * PushLiteApi, usually together with a full URL made from
 * networkConfiguration.getServerUrlByCode(serverId) and a fixed path. The device address comes
 * from preferenceStore through checkGetDeviceAddress, so an address must already be stored before
 * the sync, mark and send calls can build a request. The two batch-marking methods take ids of the
 * form "serverId:messageId", group them by that prefix, and send one request per server. They
 * return one Result per group.
 */
package com.elvevan.android.push_lite.repo.push.remote

import android.content.Context

import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.arch.map
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore
import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.repo.push.remote.api.PushLiteApi
import com.elvevan.android.push_lite.repo.push.remote.model.MarkMessageAsReadRequest
import com.elvevan.android.push_lite.repo.push.remote.model.PushReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.ReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.SendMessageRequest
import com.elvevan.android.push_lite.repo.push.remote.model.SendMessageResponse
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.toDto
import com.elvevan.android.push_lite.repo.push.remote.model.domain.buildPushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.RegisterPushDeviceRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.ResetCounterSyncRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentResponse
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallations
import java.util.concurrent.ExecutionException

internal class LitePushRemoteDataSourceImpl(
    context: Context,
    private val preferenceStore: PreferenceStore,
    private val pushApiLite: PushLiteApi,
    private val networkConfiguration: NetworkConfiguration,
    private val configuration: Configuration
) : LitePushRemoteDataSource {

    protected val context: Context = context.applicationContext

    companion object {
        /**
         * Passed as the first field of both sync requests.
         */
        private const val BATCH_SIZE = 100

        /**
         * Blocks the calling thread with Tasks.await until the Firebase installation id task
         * finishes. A task failure surfaces as ExecutionException and an interrupted wait as
         * InterruptedException. Because register calls this from a suspend function, it blocks
         * whatever thread that coroutine runs on.
         */
        @Throws(InterruptedException::class, ExecutionException::class)
        fun getInstallationId(): String {
            return Tasks.await(FirebaseInstallations.getInstance().id)
        }
    }

    @Throws(PushServerErrorException::class, InterruptedException::class, ExecutionException::class)
    override suspend fun register(
        context: Context,
        pushToken: String
    ): Result<DeviceAddressResponse> {
        Logger.d("Call register")
        // A missing stored address is sent as a null wrapper instead of raising an error, unlike
        // the other calls, which use checkGetDeviceAddress.
        val deviceAddress = preferenceStore.deviceAddress
        val installationId = getInstallationId()
        // The installation id is saved before the request is made, so it stays stored even if
        // registration fails.
        preferenceStore.installationUid = installationId
        return pushApiLite.register(
            RegisterPushDeviceRequest(
                deviceAddress?.let { DeviceAddressWrapper(it) },
                buildPushDeviceInfo(
                    context,
                    configuration.appPackagePostfix,
                    pushToken,
                    preferenceStore.deviceUuid,
                    installationId,
                    configuration.providerUid
                ).toDto(),
            )
        )
    }

    override suspend fun markMessagesAsRead(
        readMessages: Set<String>
    ): List<Result<List<String>>> {
        Logger.d("Call markMessagesAsRead readSet: %s", readMessages)
        // Maps each server id to the ids meant for that server, with their "serverId:" prefix
        // removed.
        val messageListByServer = hashMapOf<String, MutableList<String>>()
        if (networkConfiguration.getServerList() != null) {
            readMessages.forEach {
                // Only element 0, the server prefix, is used. For example, "s1:123" splits into
                // ["s1","123"] and adds "123" under key "s1".
                val messageIdSplit = it.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Ids whose prefix is not a valid server id are dropped without producing any
                // Result, so the returned list can have fewer groups than the prefixes in the
                // input.
                if (networkConfiguration.isServerIdValid(messageIdSplit[0])) {
                    val serverMessageIds = if (messageListByServer.containsKey(messageIdSplit[0])) {
                        messageListByServer[messageIdSplit[0]]!!
                    } else ArrayList<String>()
                    serverMessageIds.add(it.replace("${messageIdSplit[0]}:", ""))
                    messageListByServer[messageIdSplit[0]] = serverMessageIds
                }
            }
        } else {
            // Without a server list, all ids go unchanged into one group under the literal key
            // "null". That key is later passed to getServerUrlByCode.
            messageListByServer["null"] = ArrayList(readMessages)
        }

        val results = arrayListOf<Result<List<String>>>()
        // Sends one request per server group. Results come back in HashMap iteration order, not in
        // input order.
        messageListByServer.keys.forEach { serverId ->
            val markedAsReadUrl = networkConfiguration.getServerUrlByCode(serverId) +
                    "/service/messages/read"
            val serverMessages = messageListByServer[serverId]
            if (serverMessages != null) {
                // checkGetDeviceAddress is called once per group. If no address is stored, it
                // throws instead of adding a Fail, which ends the loop even if earlier groups were
                // already sent.
                val request = MarkMessageAsReadRequest(
                    DeviceAddressWrapper(checkGetDeviceAddress()),
                    serverMessages
                )
                pushApiLite.markMessagesAsRead(markedAsReadUrl, request).also {
                    // On success, the result holds the ids as sent, without their server prefix.
                    // For example, "s1:123" comes back as "123", unlike markMessagesAsReceived.
                    results.add(it.map { messagesId -> serverMessages })
                }
            } else {
                results.add(Result.Fail(Exception("readMessages is null")))
            }
        }
        Logger.d("Finish markMessagesAsRead")
        return results
    }

    @Throws(PushServerErrorException::class)
    override suspend fun getMessages(
        sessionKey: String?,
        syncToken: String?,
        serverId: String
    ): Result<SyncMessagesResponse> {
        Logger.d(
            "Call getMessages sessionKey = $sessionKey, syncToken = $syncToken, serverId = $serverId"
        )
        val request = SyncMessagesRequest(
            BATCH_SIZE,
            DeviceAddressWrapper(checkGetDeviceAddress()),
            sessionKey,
            syncToken
        )
        val serverUrl = networkConfiguration.getServerUrlByCode(serverId) +
                "/service/messages/sync"
        return pushApiLite.getMessages(serverUrl, request)
    }

    override suspend fun getMessagesWithEnrichment(
        sessionKey: String?,
        syncToken: String?,
        serverId: String,
        geoMessageId: String?,
        latitude: String?,
        longitude: String?
    ): Result<SyncMessagesWithEnrichmentResponse> {
        Logger.d(
            "Call getMessagesWithEnrichment sessionKey = " +
                    "$sessionKey, syncToken = $syncToken, serverId = $serverId, geoMessageId = $geoMessageId, " +
                    "latitude = $latitude, longitude = $longitude"
        )
        val request = SyncMessagesWithEnrichmentRequest(
            BATCH_SIZE,
            DeviceAddressWrapper(checkGetDeviceAddress()),
            latitude,
            longitude,
            sessionKey,
            syncToken
        )
        val serverUrl = networkConfiguration.getServerUrlByCode(serverId) +
                "/service/messages/syncWithEnrichment"
        return pushApiLite.getMessagesWithEnrichment(serverUrl, request)
    }

    @Throws(PushServerErrorException::class)
    override suspend fun markMessagesAsReceived(
        receivedMessages: Set<String>
    ): List<Result<List<String>>> {
        Logger.d("Call markMessagesAsReceived receivedSet: %s", receivedMessages)
        val messageListByServer = hashMapOf<String, MutableList<String>>()
        if (networkConfiguration.getServerList() != null) {
            receivedMessages.forEach {
                // The split here keeps trailing empty pieces, but only element 0 is read. For
                // "s1:123:" it gives ["s1","123",""], so the prefix is still "s1".
                val messageIdSplit = it.split(":").toTypedArray()
                if (networkConfiguration.isServerIdValid(messageIdSplit[0])) {
                    val serverMessageIds = if (messageListByServer.containsKey(messageIdSplit[0])) {
                        messageListByServer[messageIdSplit[0]]!!
                    } else ArrayList<String>()
                    serverMessageIds.add(it.replace("${messageIdSplit[0]}:", ""))
                    messageListByServer[messageIdSplit[0]] = serverMessageIds
                }
            }
        } else {
            messageListByServer["null"] = ArrayList(receivedMessages)
        }

        val results = arrayListOf<Result<List<String>>>()
        // Groups are built as in markMessagesAsRead, and one request is sent per server.
        messageListByServer.forEach { (serverId, serverMessages) ->
            val request = ReceivedRequest(
                DeviceAddressWrapper(checkGetDeviceAddress()), serverMessages
            )
            val markedAsReceivedUrl = networkConfiguration.getServerUrlByCode(serverId) +
                    "/service/messages/received"
            // On success, the server prefix is added back to each id, so "123" under "s1" is
            // returned as "s1:123", in the same form as the input. On failure, only the cause is
            // copied into a new Fail.
            when (val result = pushApiLite.markMessagesAsReceived(markedAsReceivedUrl, request)) {
                is Result.Success -> {
                    val messagesId = arrayListOf<String>()
                    serverMessages.forEach {
                        messagesId.add("$serverId:$it")
                    }
                    results.add(Result.Success(messagesId))
                }
                is Result.Fail -> results.add(Result.Fail(result.cause))
            }
        }
        Logger.d("Finish markMessagesAsReceived")
        return results
    }

    override suspend fun markPushAsReceived(
        serverMessageId: String,
        serverId: String,
        pnsName: String
    ): Result<Unit> {
        Logger.d(
            "Call markPushAsReceived for serverMessageId: $serverMessageId " +
                    "serverId: $serverId pns: $pnsName"
        )
        // A push acknowledgement covers one message, but the request field takes a list.
        val messages = ArrayList<String>()
        messages.add(serverMessageId)
        // pnsName is sent alongside the id so that the server receives the push service name with
        // the acknowledgement.
        val request = PushReceivedRequest(
            DeviceAddressWrapper(checkGetDeviceAddress()),
            pnsName, messages
        )
        val receivedPushUrl = networkConfiguration.getServerUrlByCode(serverId) +
                "/service/messages/pushReceived"

        return pushApiLite.markPushAsReceived(receivedPushUrl, request)
    }

    override suspend fun resetCounterSync(
        deviceAddress: String?
    ): Result<Unit> {
        Logger.d("Call resetCounterSync")
        // This method uses the address passed in, not the stored one. A null address gives a Fail
        // with a NullPointerException cause instead of a thrown PushServerErrorException.
        if (deviceAddress == null) {
            Logger.e("resetCounterSync", "deviceAddress == null")
            return Result.Fail(java.lang.NullPointerException("deviceAddress == null"))
        }
        // No server URL is built here, unlike the sync and mark calls.
        return pushApiLite.resetCounterSync(
            ResetCounterSyncRequest(
                DeviceAddressWrapper(deviceAddress)
            )
        )
    }

    @Throws(PushServerErrorException::class)
    protected fun checkGetDeviceAddress(): String {
        val deviceAddress = preferenceStore.deviceAddress
        if (deviceAddress == null) {
            Logger.e("Empty deviceAddress")
            throw PushServerErrorException("DEVICE_ADDRESS_INVALID")
        }
        return deviceAddress
    }

    @Throws(PushServerErrorException::class)
    override suspend fun sendMessage(
        content: String,
        isSystem: Boolean
    ): Result<SendMessageResponse> {
        Logger.d("Call sendMessage content = $content isSystem = $isSystem")
        // Like register and resetCounterSync, this call passes no server URL to pushApiLite.
        return pushApiLite.sendMessage(
            SendMessageRequest(
                DeviceAddressWrapper(checkGetDeviceAddress()),
                content,
                isSystem
            )
        )
    }
}
