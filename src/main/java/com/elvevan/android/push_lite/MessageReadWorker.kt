/*
 * Reports push messages the user has read to the server from a background WorkManager job.
 * sendMessageRead puts the ids into the input Data and enqueues one uniquely named request. doWork
 * merges those ids into the pending unread-id set in pushRepo.localPreferences and sends the whole
 * set. It then broadcasts each result and keeps only the ids that were not sent. That stored set
 * is the state shared between runs and with the caller's saveToStorage.
 */
package com.elvevan.android.push_lite

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.arch.Result as PushResult
import javax.inject.Inject

internal class MessageReadWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    @Inject
    lateinit var pushRepo: PushRepo

    @Inject
    lateinit var configuration: Configuration

    @Inject
    lateinit var networkConfiguration: NetworkConfiguration

    @Inject
    lateinit var analyticsEventManager: EventManager

    /**
     * Injection runs in the constructor, so the lateinit fields are set before WorkManager calls
     * doWork.
     */
    init {
        DaggerInjector.getOrCreateLibComponent(context).inject(this)
    }

    /**
     * Success is returned even when every result is a Fail, so WorkManager does not retry this
     * request; failures are reported only by log, analytics and broadcast.
     */
    override suspend fun doWork(): ListenableWorker.Result {
        Logger.d("Start MessageReceiverWorker...")
        delegateIntent()
        return ListenableWorker.Result.success()
    }

    private suspend fun delegateIntent() {
        Logger.d("Handle ACTION_READ_MESSAGE")
        // toSet drops duplicates before the merge, e.g. ["5","5"] with primary server id s1
        // becomes {"s1:5"}.
        val ids = getMessageIdList(inputData).toSet()
        pushRepo.localPreferences.addUnreadMessageIds(ids)
        Logger.d("Run mark message as read messageIds = $ids")
        // The set is read back after the merge, so ids left from earlier runs are sent along with
        // this request's ids.
        val unreadMessages = pushRepo.localPreferences.getUnreadMessageIds()
        pushRepo.remoteApi.markMessagesAsRead(unreadMessages).forEach {
            when (it) {
                is PushResult.Success -> run {
                    PushBroadcastReceiver.messagesWereRead(
                        applicationContext, configuration.permissionsPrefix, it.value
                    )
                }
                is PushResult.Fail -> run {
                    val t = Exception(it.cause)
                    Logger.e("Message read handling failed ${t.message}")

                    sendAnalytics(t, "doWork")

                    PushBroadcastReceiver.sendError(
                        context = context,
                        permissionPrefix = configuration.permissionsPrefix,
                        error = t.message
                    )
                }
            }
        }
        // The sent ids are cleared after every result, including Fail results, so failed ids are
        // not kept for a later run. Ids saved while this run was sending stay pending.
        val remaining = (pushRepo.localPreferences.getUnreadMessageIds() - unreadMessages).toSet()
        // Clearing and then re-adding replaces the stored set with the ids outside this send, e.g.
        // sent {a,b}, stored now {a,b,c}, kept {c}.
        pushRepo.localPreferences.removeUnreadMessages()
        pushRepo.localPreferences.addUnreadMessageIds(remaining)
    }

    private fun getMessageIdList(data: Data): List<String> {
        val stringArray = data.getStringArray(EXTRA_KEY_ID)
            ?: return emptyList()
        val result = mutableListOf<String>()
        stringArray.forEach {
            // An id containing ':' is kept as given; a bare id such as "42" is prefixed with the
            // primary server id and a colon.
            if (it.contains(":")) {
                result.add(it)
            } else {
                result.add("${networkConfiguration.primaryServerId}:$it")
            }
        }
        return result
    }

    private fun sendAnalytics(t: Exception, funName: String) {
        analyticsEventManager.transferExceptionEvent(
            ExceptionEvent(t).apply {
                mechanism = Mechanism(
                    true,
                    funName,
                    "Message read handling failed",
                    data = mapOf("class" to "MessageReadWorker", "function" to funName)
                )
            }
        )
    }

    companion object {

        private const val EXTRA_KEY_ID = "key.id"

        /**
         * With ExistingWorkPolicy.KEEP, a new request under this name is discarded while an
         * earlier one is still pending or running, so its ids reach the server only if they were
         * stored.
         */
        private const val MESSAGE_READ_WORKER_NAME = "MESSAGE_READ_WORKER_NAME"

        fun sendMessageRead(
            context: Context,
            messageIdList: List<String>,
            saveToStorage: () -> Unit) {
            val data = Data.Builder().apply {
                putStringArray(EXTRA_KEY_ID, messageIdList.toTypedArray())
            }.build()

            val workRequest = OneTimeWorkRequestBuilder<MessageReadWorker>()
                .setInputData(data)
                .build()

            // state.value is a single LiveData read right after enqueue; if it is null or FAILURE,
            // saveToStorage is not called.
            val workState = WorkManager.getInstance(context)
                .enqueueUniqueWork(MESSAGE_READ_WORKER_NAME, ExistingWorkPolicy.KEEP, workRequest)
                .state
                .value

            // While the enqueue operation has not finished, or once it has succeeded (the request
            // may have been dropped), the caller persists the ids through saveToStorage.
            if (workState is Operation.State.IN_PROGRESS || workState is Operation.State.SUCCESS) {
                saveToStorage.invoke()
            }

            Logger.d("Current worker state: $workState")
        }
    }
}
