/*
 * Processes one incoming push payload as a WorkManager job. onNewPush copies the payload's strings
 * and the push service name into work input data, then enqueues a unique one-time request named
 * after the message id. doWork rebuilds a Bundle from that data and drops payloads that isEdnaPush
 * rejects. It then checks pushRepo.localPreferences (received server ids, technical-push marks,
 * session keys) to decide whether to show or broadcast a notification and whether to schedule
 * MessageReceiverWorker. Non-technical pushes are then reported to the server and acknowledged to
 * the push client, and failures become handled analytics exception events.
 */
package com.elvevan.android.push_lite

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.arch.Result as PushResult
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.utils.isEdnaPush
import javax.inject.Inject
import javax.inject.Named

class PushSenderWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    companion object {

        private const val WORKER_NAME = "pushSenderWorker"
        private const val PUSH_MESSAGE_ID = "messageId"
        private const val PUSH_SERVER_CODE = "ps"
        private const val PUSH_SERVER_MESSAGE_ID = "serverMessageId"
        private const val PUSH_ALERT = "alert"
        private const val PUSH_ONLY_SHORT_MESSAGE = "onlyPush"
        private const val PUSH_SESSION_KEY = "sessionKey"
        private const val EXTRA_PNS_NAME = "extra.pns_name"
        private const val FORCE_DRAW_NOTIFICATION = "forceDrawNotification"

        /**
         * Each value is read with getString, so a non-String value in the Bundle is stored as
         * null. Under ExistingWorkPolicy.KEEP, a second call with the same messageId is dropped
         * while the first job is still pending or running. A missing messageId gives the name
         * suffix "null".
         */
        fun onNewPush(
            context: Context,
            pnsName: String,
            incomeMessage: Bundle
        ) {
            Logger.i("Send new push")
            val data = Data.Builder()
            incomeMessage.keySet().forEach { key ->
                data.putString(key, incomeMessage.getString(key))
            }
            data.putString(EXTRA_PNS_NAME, pnsName)

            val work = OneTimeWorkRequest.Builder(PushSenderWorker::class.java)
                .setInputData(data.build())
                .build()
            val workName = "$WORKER_NAME:${incomeMessage.getString(PUSH_MESSAGE_ID)}"
            Logger.i("Start work with name: $workName")
            WorkManager.getInstance(context).enqueueUniqueWork(
                workName,
                ExistingWorkPolicy.KEEP,
                work
            )
        }
    }

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    @Named("PendingProcessingPushIdsStorage")
    lateinit var waitingPushIdsStorage: IdsStorage

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var networkConfiguration: NetworkConfiguration

    @Inject
    lateinit var analyticsEventManager: EventManager

    /**
     * Injection runs in the constructor so every lateinit field is set before WorkManager calls
     * doWork; reading one earlier would throw UninitializedPropertyAccessException.
     */
    init {
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    override suspend fun doWork(): Result {
        Logger.d("Start PushSenderWorker...")

        val data = inputData
        // Turns the key/value map into pairs so the strings written by onNewPush can be read again
        // with getString.
        val pushData = bundleOf(*data.keyValueMap.toList().toTypedArray())

        if (!isEdnaPush(pushData)) {
            Logger.d("Can`t find required params in push/data")
            return Result.failure()
        }
        // Resolves the server id from the "ps" code; it is used both in the displayed message id
        // and in every server call below.
        val serverId = networkConfiguration.getServerId(pushData.getString(PUSH_SERVER_CODE))
        //Tag for mark if handle this push or not.
        val serverMessageId = pushData.getString(PUSH_SERVER_MESSAGE_ID)

        // A server message id seen before lands here, and only technical pushes do any work in
        // this branch. A repeated ordinary push does nothing here but still reaches the report
        // step at the end, so it is reported to the server again.
        if (pushRepo.localPreferences.isPushReceived(serverMessageId)) {
            Logger.d("push with same serverMessageId is already handled with id $serverMessageId")
            if (isTechnicalPush(pushData)) {
                if (pushRepo.localPreferences.isTechnicalPushReceived(serverMessageId)) {
                    Logger.d("Technical push $pushData was received.")
                    return Result.success()
                }
                Logger.d("Technical push $pushData is coming...")
                // Marked before the session-key check, so a third copy of this technical push
                // returns at the check above even if its session key was already known.
                pushRepo.localPreferences.markTechnicalPushReceived(serverMessageId)
                val sessionKey = pushData.getString(PUSH_SESSION_KEY)
                if (!pushRepo.localPreferences.containsSessionKey(sessionKey)) {
                    pushRepo.localPreferences.addSessionKey(sessionKey)
                    Logger.d("Send message received")
                    MessageReceiverWorker.sendMessageReceived(
                        context,
                        sessionKey,
                        serverId,
                        serverMessageId
                    ) {
                        // The callback runs through MessageReceiverWorker and records the server
                        // id in the pending-processing storage.
                        serverMessageId?.let { waitingPushIdsStorage.addId(it) }
                    }
                }
            }
        } else {
            val sessionKey = pushData.getString(PUSH_SESSION_KEY)
            if (isTechnicalPush(pushData)) {
                if (pushRepo.localPreferences.isTechnicalPushReceived(serverMessageId)) {
                    Logger.d("Technical push $pushData was received.")
                    return Result.success()
                }
                Logger.d("Technical push $pushData is coming...")
                // On first arrival the technical mark is set only when the session key is new. A
                // technical push whose key is already stored is left unmarked here.
                if (!pushRepo.localPreferences.containsSessionKey(sessionKey)) {
                    pushRepo.localPreferences.addSessionKey(sessionKey)
                    pushRepo.localPreferences.markTechnicalPushReceived(serverMessageId)
                }
            } else {
                // Marked before the notification is shown, so a later copy with the same server id
                // takes the first branch instead of drawing a second notification.
                pushRepo.localPreferences.markPushReceived(serverMessageId)
                if (!pushRepo.localPreferences.containsSessionKey(sessionKey)) {
                    pushRepo.localPreferences.addSessionKey(sessionKey)
                    val alertText = pushData.getString(PUSH_ALERT)
                    Logger.d("New edna push message received: alertText = $alertText with data: $pushData")

                    // For example, serverId "s1" and serverMessageId "42" give "s1:42".
                    val messageId = "$serverId:$serverMessageId"
                    Logger.d("Show push bundle: $pushData")
                    // String?.toBoolean() is true only for "true" in any letter case. Null, "1" or
                    // "yes" give false, and the push is then broadcast rather than drawn.
                    val forceDrawNotification =
                        pushData.getString(FORCE_DRAW_NOTIFICATION).toBoolean()
                    Logger.d("Show push internal: $forceDrawNotification")

                    if (forceDrawNotification) {
                        notificationDispatcher.processRemoteMessage(pushData)
                    } else {
                        PushBroadcastReceiver.sendNewPushMessage(
                            context = context,
                            permissionPrefix = configuration.permissionsPrefix,
                            messageId = messageId,
                            alertText = alertText,
                            parameters = pushData,
                        )
                    }
                }
            }

            // Technical pushes that got past the early return also reach this check. Only an
            // onlyPush value of "true" skips the receipt job.
            if (pushData.containsKey(PUSH_ONLY_SHORT_MESSAGE) &&
                pushData.getString(PUSH_ONLY_SHORT_MESSAGE).toBoolean()
            ) {
                Logger.d("Message without full content")
            } else {
                Logger.d("Message has full content")
                MessageReceiverWorker.sendMessageReceived(
                    context,
                    sessionKey,
                    serverId,
                    serverMessageId
                ) {
                    serverMessageId?.let { waitingPushIdsStorage.addId(it) }
                }
            }
        }

        // Technical pushes are never reported to the server or acknowledged to the push client.
        if (!isTechnicalPush(pushData)) {
            Logger.d("Sending push received (to server and cloud)")
            sendReceivedToServer(
                serverId = serverId,
                pushData = pushData,
                pnsName = data.getString(EXTRA_PNS_NAME)
            )
        }
        return Result.success()
    }

    /**
     * For example, sessionKey "abc" with no alert is technical. An alert of "" is not technical,
     * because only a null alert counts.
     */
    private fun isTechnicalPush(pushMessage: Bundle): Boolean {
        val sessionKey = pushMessage.getString(PUSH_SESSION_KEY)
        val alert = pushMessage.getString(PUSH_ALERT)
        return (!sessionKey.isNullOrEmpty()) && (alert == null)
    }

    /**
     * Runs two separate steps: a server receipt keyed by serverMessageId, then a push-client ack
     * keyed by messageId. A missing value skips only its own step.
     */
    private suspend fun sendReceivedToServer(
        serverId: String,
        pushData: Bundle,
        pnsName: String?,
    ) {
        val serverMessageId = pushData.getString(PUSH_SERVER_MESSAGE_ID)

        if (serverMessageId != null) {
            Logger.d("Sending push received to server")
            val response = pushRepo.remoteApi.markPushAsReceived(
                serverMessageId = serverMessageId,
                serverId = serverId,
                pnsName = pnsName ?: "unknown"
            )
            (response as? PushResult.Fail)?.let {
                with(Exception(it.cause)) {
                    sendAnalytics(
                        this,
                        "sendReceivedToServer",
                        "Sending push received to server error",
                        javaClass.name,
                        message ?: cause?.message ?: "unknown"
                    )
                    Logger.d("markPushAsReceived exception: $this")
                }
            }
        } else {
            Logger.d("Empty serverMessageId, can`t send received to server")
        }

        if (pnsName != null) {
            // getPushClient may return null for an unregistered name, and then no ack is sent.
            configuration.getPushClient(pnsName)
                ?.sendAck(context, pushData.getString(PUSH_MESSAGE_ID))
        } else {
            sendAnalytics(
                NullPointerException("pnsName == null"),
                "sendReceivedToServer",
                "Empty serverMessageId, can`t send received to server",
            )
            Logger.d("Empty serverMessageId, can`t send received to server")
        }
    }

    /**
     * The detailed ExceptionEvent constructor is used only when both type and value are given;
     * otherwise only the exception is passed. Every event is marked handled, and the function name
     * is stored as both the mechanism type and its "function" data entry.
     */
    private fun sendAnalytics(
        e: Exception,
        funName: String,
        description: String,
        type: String? = null,
        value: String? = null
    ) {
        if (type != null && value != null) {
            ExceptionEvent(
                exception = e,
                type = type,
                value = value
            )
        } else {
            ExceptionEvent(e)
        }.apply {
            mechanism = Mechanism(
                handled = true,
                type = funName,
                description = description,
                data = mapOf(
                    "class" to "PushSenderWorker",
                    "function" to funName
                )
            )
        }.also { event ->
            analyticsEventManager.transferExceptionEvent(event)
        }
    }
}
