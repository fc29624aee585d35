/*
 * Runs a background sync when a push message arrives or when a forced sync is requested.
 * sendMessageReceived and sendForceSync each put their arguments into input Data and enqueue a
 * one-time request under the same unique name. doWork reads that Data and returns early for a
 * message id already in pushProcessedIdsStorage. Otherwise it calls syncController, either for a
 * forced sync or for a sync with the session key, server id and geo zone id. Because both builders
 * share one name with KEEP, only one of these requests can be pending or running at a time.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage
import com.elvevan.android.push_lite.sync.ISyncController
import javax.inject.Inject
import javax.inject.Named

internal class MessageReceiverWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    @Inject
    @Named("PendingProcessedPushIdsStorage")
    lateinit var pushProcessedIdsStorage: IdsStorage

    @Inject
    lateinit var syncController: ISyncController

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var analyticsEventManager: EventManager

    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    override suspend fun doWork(): Result {
        Logger.d("Start MessageReceiverWorker...")
        val inputData = this.inputData
        val forceSync = inputData.getBoolean(EXTRA_KEY_FORCE_SYNC, false)
        val msgId = inputData.getString(EXTRA_KEY_ID)
        // This check runs before the forceSync branch, so it applies to both kinds of request.
        if (pushProcessedIdsStorage.getAllIds().contains(msgId)) {
            Logger.d("message was already processed (id = $msgId)")
            return Result.success()
        }
        // The flag defaults to false, so requests built by sendMessageReceived always take the
        // delegateIntent path.
        if (forceSync) {
            syncController.doForceSync()
        } else {
            delegateIntent()
        }
        return Result.success()
    }

    private suspend fun delegateIntent() {
        Logger.d("Handle ACTION_RECEIVED_MESSAGE")
        doSync(inputData)
    }

    private suspend fun doSync(bundle: Data) {
        // A missing key gives null, and each null is passed on to syncController.doSync unchanged.
        val sessionKey = bundle.getString(EXTRA_KEY_SESSION)
        val serverId = bundle.getString(EXTRA_KEY_SERVER_ID)
        val geoZoneId = bundle.getString(EXTRA_KEY_GEO_ID)
        Logger.d("Run sync with serverId = $serverId, sessionKey = $sessionKey")
        syncController.doSync(sessionKey, serverId, geoZoneId)
    }

    companion object {

        private const val EXTRA_KEY_FORCE_SYNC = "key.force.sync"

        private const val EXTRA_KEY_SESSION = "key.session"
        private const val EXTRA_KEY_SERVER_ID = "key.serverId"
        private const val EXTRA_KEY_GEO_ID = "key.geo.id"
        private const val EXTRA_KEY_ID = "key.id"

        private const val MESSAGE_RECEIVER_WORKER_NAME = "MessageReceiverWorkerName"

        fun sendForceSync(context: Context) {
            val inputData = Data.Builder().apply {
                putBoolean(EXTRA_KEY_FORCE_SYNC, true)
            }.build()

            val workRequest = OneTimeWorkRequestBuilder<MessageReceiverWorker>()
                .setInputData(inputData)
                .build()

            // The logged value is the Operation returned by enqueueUniqueWork, not its state, and
            // nothing is persisted if KEEP drops this request.
            val state = WorkManager.getInstance(context)
                .enqueueUniqueWork(MESSAGE_RECEIVER_WORKER_NAME, ExistingWorkPolicy.KEEP, workRequest)

            Logger.d("Current worker state: $state")
        }

        fun sendMessageReceived(
            context: Context,
            sessionKey: String?,
            serverId: String?,
            msgId: String?,
            saveToStorage: (() -> Unit)?
        ) {
            val dataBundle = Data.Builder().apply {
                putString(EXTRA_KEY_SESSION, sessionKey)
                putString(EXTRA_KEY_SERVER_ID, serverId)
                putString(EXTRA_KEY_ID, msgId)
            }.build()

            val workRequest = OneTimeWorkRequestBuilder<MessageReceiverWorker>()
                .setInputData(dataBundle)
                .build()

            val workState = WorkManager.getInstance(context)
                .enqueueUniqueWork(MESSAGE_RECEIVER_WORKER_NAME, ExistingWorkPolicy.KEEP, workRequest)
                .state
                .value

            // state.value is read once after enqueue; saveToStorage runs only when that snapshot
            // is IN_PROGRESS and a callback was given, not when it is SUCCESS or null.
            if (workState is Operation.State.IN_PROGRESS && saveToStorage != null) {
                saveToStorage.invoke()
            }

            Logger.d("Current worker state: $workState")
        }
    }

}
