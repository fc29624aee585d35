/*
 * Pulls pending push messages from a push server in paged requests, keeps new ones locally and
 * tells the app about them through PushBroadcastReceiver. doForceSync and doSync choose a server
 * id, then pick the plain or the enrichment path from configuration. Both sync and
 * syncWithEnrichment loop while the server reports more data, saving the sync token per server and
 * moving received ids from the waiting storage to the processed storage. After the loop, an id
 * still in the waiting storage starts another full run. A failed request ends the loop and is sent
 * as an exception event.
 */
package com.elvevan.android.push_lite.sync

import android.content.Context
import com.elvevan.android.push_lite.IPushController
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import com.elvevan.android.push_lite.exception.PushServerInteractionException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.toPushMessage

/**
 * Open and built from injected repositories, id storages and the application context, so each
 * collaborator can be replaced when the controller is created.
 */
internal open class SyncController(
    private val pushRepo: PushRepo,
    private val configuration: Configuration,
    private val networkConfiguration: NetworkConfiguration,
    private val pushController: IPushController,
    private val waitingPushIdsStorage: IdsStorage,
    private val pushProcessedIdsStorage: IdsStorage,
    private val analyticsEventManager: EventManager,
    private val applicationContext: Context
) : ISyncController {

    /**
     * Forcing message load from server
     */
    @Throws(PushServerInteractionException::class)
    override suspend fun doForceSync() {
        // A forced sync has no caller-supplied session key, so the last key saved in local
        // preferences is used.
        val sessionKey = pushRepo.localPreferences.getLastSessionKey()
        //Sync uses primary server
        val serverId = networkConfiguration.primaryServerId ?: throw MetaConfigurationException(
            "Primary server not found in com.pushserver.android.serverIdList"
        )

        // TODO: Отладочный вывод, удалить или сделать режим логгирования отладочной информации
        Logger.d("Run sync with serverId = $serverId, sessionKey = null")
        if (configuration.isEnableMessagesEnrichment) {
            syncWithEnrichment(sessionKey, serverId, null)
        } else {
            sync(sessionKey, serverId)
        }
    }

    @Throws(PushServerInteractionException::class)
    override suspend fun doSync(sessionKey: String?, serverIdData: String?, geoMessageId: String?) {
        // An explicit server id wins. Without one, the primary server is used, and if none is
        // configured a MetaConfigurationException is thrown before any request is made.
        val serverId = serverIdData
            ?: networkConfiguration.primaryServerId ?: throw MetaConfigurationException(
                "Primary server not found in com.pushserver.android.serverIdList"
            )

        // TODO: Отладочный вывод, удалить или сделать режим логгирования отладочной информации
        Logger.d("Run sync with serverId = $serverId, sessionKey = $sessionKey")
        if (configuration.isEnableMessagesEnrichment) {
            syncWithEnrichment(sessionKey, serverId, geoMessageId)
        } else {
            sync(sessionKey, serverId)
        }
    }

    @Throws(PushServerInteractionException::class)
    override suspend fun sync(sessionKey: String?, serverId: String) {

        // TODO: Отладочный вывод, удалить или сделать режим логгирования отладочной информации
        Logger.d("Sync: sessionKey = $sessionKey serverId = $serverId")
        // Starts true so at least one request is always sent.
        var needMorePushes = true
        // The token is stored per server, so each server resumes paging from its own last
        // position.
        var syncToken: String? = pushRepo.localPreferences.getSyncToken(serverId)
        while (needMorePushes) {
            Logger.d("Sync one step: sessionKey = $sessionKey syncToken = $syncToken serverId = $serverId")
            val resultNetwork = pushRepo.remoteApi.getMessages(sessionKey, syncToken, serverId)
            Logger.d("syncOneStep received: $resultNetwork")
            when (resultNetwork) {
                is Result.Success -> {
                    resultNetwork.value.run {
                        // A null message list is skipped. Each DTO is converted with the server id
                        // it came from.
                        pushMessages?.map {
                            it.toPushMessage(serverId)
                        }?.let { messages ->
                            storeReceivedMessages(messages)
                        }
                        readMessageIds?.let { messageIds ->
                            storeReadMessages(messageIds)
                        }
                        // A missing flag counts as false, so the loop ends unless the server asks
                        // for another page.
                        needMorePushes = needYetAnotherRequest ?: false
                        if (needMorePushes) {
                            Logger.d("doSync: has more messages")
                        }
                        // Only a real token replaces the current one. On null or "null" the
                        // previous token is kept and sent again with the next request.
                        nextSyncToken?.also {
                            // the server may send the literal "null" as a token
                            if (it != "null"){
                                syncToken = it
                                pushRepo.localPreferences.setSyncToken(it, serverId)
                            }
                        }
                        // Ids are cut to the part after the last colon, e.g. "srv:42" becomes
                        // "42"; an id without a colon is kept whole.
                        val receivedIds = mutableSetOf<String>()
                        pushMessages?.forEach {
                            receivedIds.add(it.messageId.split(":").last())
                        }
                        // Ids go into the processed storage and leave the waiting storage, so
                        // pushes handled here are not waited on again.
                        pushProcessedIdsStorage.addIdsSet(receivedIds)
                        waitingPushIdsStorage.removeIds(receivedIds)
                    }
                }
                is Result.Fail -> {
                    sendAnalytics(Exception(resultNetwork.cause), "syncWithEnrichment")
                    Logger.d("doSync: has no more messages")
                    // Any failure stops paging; the token saved so far stays in preferences for
                    // the next run.
                    needMorePushes = false
                }
            }
            Logger.d("doSync: step finished")
        }
        // A waiting id means a push is still expected. It is removed before the recursive call, so
        // each run uses up one id and the recursion ends once the storage yields no more.
        val nextId = waitingPushIdsStorage.getNextId()
        if (nextId.isNotEmpty()) {
            Logger.d("doSync: repeat by waiting in storage (nextId = $nextId)")
            waitingPushIdsStorage.removeId(nextId)
            sync(sessionKey, serverId)
        }
    }

    /**
     * Same paging loop as sync, but each request also carries the geo message id and the device
     * location.
     */
    override suspend fun syncWithEnrichment(sessionKey: String?, serverId: String, geoMessageId: String?) {

        // TODO: Отладочный вывод, удалить или сделать режим логгирования отладочной информации
        Logger.d("SyncWithEnrichment: sessionKey = $sessionKey serverId = $serverId")
        var needMorePushes = true
        var syncToken: String? = pushRepo.localPreferences.getSyncToken(serverId)
        while (needMorePushes) {
            // Location is read again on every page so each request sends current coordinates. A
            // missing provider or location sends null latitude and longitude.
            val currentLocation = pushController.getLocationProvider()?.location
            val longitude = currentLocation?.longitude?.toString()
            val latitude = currentLocation?.latitude?.toString()
            Logger.d("Sync one step with enrichment: sessionKey = $sessionKey syncToken = $syncToken serverId = $serverId geoMessageId = $geoMessageId longitude = $longitude latitude = $latitude")
            val resultNetwork = pushRepo.remoteApi.getMessagesWithEnrichment(sessionKey, syncToken, serverId, geoMessageId, latitude, longitude)
            Logger.d("syncOneStep received: $resultNetwork")
            when (resultNetwork) {
                is Result.Success -> {
                    resultNetwork.value.run {
                        pushMessages?.map {
                            it.toPushMessage(serverId)
                        }?.let { messages ->
                            storeReceivedMessages(messages)
                        }
                        readMessageIds?.let { messageIds ->
                            storeReadMessages(messageIds)
                        }
                        nextSyncToken
                        needMorePushes = needYetAnotherRequest ?: false
                        if (needMorePushes) {
                            Logger.d("doSync: has more messages")
                        }
                        nextSyncToken?.also {
                            // the server may send the literal "null" as a token
                            if (it != "null"){
                                syncToken = it
                                pushRepo.localPreferences.setSyncToken(it, serverId)
                            }
                        }
                        val receivedIds = mutableSetOf<String>()
                        pushMessages?.forEach {
                            receivedIds.add(it.messageId.split(":").last())
                        }
                        pushProcessedIdsStorage.addIdsSet(receivedIds)
                        waitingPushIdsStorage.removeIds(receivedIds)
                    }
                }
                is Result.Fail -> {
                    Logger.d("doSync: has no more messages")
                    // Unlike the other branches, a failure here does not stop the method with an
                    // exception; it only ends paging.
                    sendAnalytics(Exception(resultNetwork.cause), "syncWithEnrichment")
                    needMorePushes = false
                }
            }
            Logger.d("doSync: step finished")
        }
        val nextId = waitingPushIdsStorage.getNextId()
        if (nextId.isNotEmpty()) {
            Logger.d("doSyncWithEnv: repeat by waiting in storage (nextId = $nextId)")
            waitingPushIdsStorage.removeId(nextId)
            // Recurses with the same geo message id until the waiting storage is drained.
            syncWithEnrichment(sessionKey, serverId, geoMessageId)
        }
    }

    /**
     * Broadcasts only messages not seen before, records every id of the batch as received, then
     * asks the server to confirm receipt. Example: batch {A, B} with A already stored broadcasts
     * only B, the stored set becomes {A, B}, and both are then sent to be marked.
     */
    private suspend fun storeReceivedMessages(receivedMessages: List<PushMessage>) {
        if (receivedMessages.isEmpty()) return

        Logger.d("Received message ids count: [${receivedMessages.size}] ")
        val receivedMessageIds = receivedMessages.map { it.messageId }.toHashSet()

        val alreadyReceivedMessageIds = pushRepo.localPreferences.getReceivedMessageIds()
        val messagesWithoutDuplicates = receivedMessages.toMutableList()
        // Messages are matched by full message id against ids already recorded in preferences.
        messagesWithoutDuplicates.removeAll { alreadyReceivedMessageIds.contains(it.messageId) }
        if (messagesWithoutDuplicates.isNotEmpty()) {
            PushBroadcastReceiver.saveMessages(applicationContext, configuration.permissionsPrefix, ArrayList(messagesWithoutDuplicates))
        }
        // All ids of the batch are added, including duplicates, so the next batch is checked
        // against them.
        pushRepo.localPreferences.addReceivedMessageIds(receivedMessageIds)

        // The whole stored set is sent, not just this batch, so ids left from an earlier failed
        // mark are sent again. Ids in each successful result are dropped from storage. Failed ones
        // stay for the next attempt.
        pushRepo.remoteApi.markMessagesAsReceived(pushRepo.localPreferences.getReceivedMessageIds()).forEach { result ->
            if (result is Result.Fail) {
                sendAnalytics(Exception(result.cause), "markMessagesAsReceived")
            } else if (result is Result.Success) {
                pushRepo.localPreferences.removeReceivedMessages(result.value.toSet())
            }
        }
    }

    /**
     * Any non-empty list clears all unread records in preferences, not just the listed ids, then
     * forwards the read ids to the app.
     */
    private fun storeReadMessages(readMessageIds: List<String>) {
        if (readMessageIds.isNotEmpty()) {
            pushRepo.localPreferences.removeUnreadMessages()

            Logger.d("Read message ids: $readMessageIds")
            PushBroadcastReceiver.messagesWereRead(applicationContext, configuration.permissionsPrefix, ArrayList(readMessageIds))
        }
    }

    /**
     * Wraps a failure in an ExceptionEvent tagged with this class and the given function name and
     * hands it to the analytics manager.
     */
    private fun sendAnalytics(e: Exception, funName: String) {
        ExceptionEvent(e).apply {
            val params = mapOf(
                "class" to "SyncController",
                "function" to funName
            )
            // The mechanism carries the function name, a fixed description and the class/function
            // params, so the event shows where receiving failed.
            mechanism = Mechanism(
                true,
                funName,
                "Message receive handling failed",
                false,
                params
            )
        }.also {
            analyticsEventManager.transferExceptionEvent(it)
        }
    }
}
