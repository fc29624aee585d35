/*
 * Implements the push controller. Stored values go to the repository's local preferences, and
 * network calls go to its remote API. Registration, message sync and read reports are scheduled as
 * background workers. init exits early outside the app's main process; otherwise it reads the
 * logging flag from manifest metadata and starts registration. Changing the device uid registers
 * again. The location provider is held only in memory on this instance.
 */
package com.elvevan.android.push_lite

import android.app.ActivityManager
import android.content.Context

import com.elvevan.android.push_lite.exception.PushServerErrorException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.location.LocationProvider
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo
import com.elvevan.android.push_lite.repo.push.remote.model.external.PushDeviceInfoExternal
import com.elvevan.android.push_lite.repo.push.remote.model.external.toExternal
import com.elvevan.android.push_lite.utils.getMetaData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

internal open class InnerPushControllerImpl internal constructor(
    context: Context,
    internal val pushRepo: PushRepo,
    private val deviceInfo: PushDeviceInfo,
) : IPushController {

    /**
     * The application context is kept instead of the passed one, so the controller does not hold a
     * short-lived context such as an activity.
     */
    private val appContext = context.applicationContext
    private var locationProvider : LocationProvider? = null

    init {
        Logger.d("Push controller created")
    }

    override fun init() {
        val processName = appContext.applicationInfo.processName

        val currentProcessName = getCurrentProcessName()

        // The current process name is compared with the one in the application info. A secondary
        // process, or a lookup that yields an empty string, stops here, so registration is not
        // started there.
        if (currentProcessName != processName) {
            Logger.d("Stop init. Another process is coming.")
            return
        }

        Logger.d("Call init")

        val metaData = appContext.getMetaData()
        // Logging stays off unless the manifest metadata sets this key to true.
        val logsEnabled = metaData.getBoolean("com.pushserver.android.logs", false)
        Logger.isLoggable = logsEnabled

        Logger.d("start RegistrationWorker.register")
        RegistrationWorker.register(appContext)
    }

    override fun getDeviceUid(): String? {
        Logger.d("Call getDeviceUid")
        return pushRepo.localPreferences.deviceUuid
    }

    override fun setDeviceUid(value: String) {
        Logger.d("Call setDeviceUid: %s", value)
        // Registration is scheduled again after each uid change.
        pushRepo.localPreferences.deviceUuid = value
        Logger.d("start RegistrationWorker.register")
        RegistrationWorker.register(appContext)
    }

    private fun getCurrentProcessName(): String {
        val pid = android.os.Process.myPid()
        val activityManager =
            appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Returns an empty string when the running-process list is null or lacks this pid. That
        // makes init treat the caller as another process.
        val processes = activityManager.runningAppProcesses ?: return ""
        val process = processes.find {
            it.pid == pid
        } ?: return ""

        return process.processName
    }

    @Throws(PushServerErrorException::class, InterruptedException::class)
    override fun resetCounterSync() {
        Logger.d("Call resetCounterSync")

        // Blocks the caller until the remote call finishes on the IO dispatcher, and the exception
        // thrown inside runBlocking reaches the caller.
        runBlocking(Dispatchers.IO) {
            val result = pushRepo.remoteApi.resetCounterSync(pushRepo.localPreferences.deviceAddress)
            // A failed result becomes PushServerErrorException, with the cause's message as text
            // or, if that is null, its full stack trace.
            if (result is Result.Fail) throw PushServerErrorException(
                result.cause.message
                    ?: result.cause.stackTraceToString()
            )
        }
    }

    override fun notifyMessageUpdateNeeded() {
        Logger.d("Call notifyMessageUpdateNeeded")

        // Without a stored device address, no sync worker is scheduled.
        if (pushRepo.localPreferences.deviceAddress == null) {
            Logger.d("Can`t perform notifyMessageUpdateNeeded due empty deviceAddress")
            return
        }
        Logger.d("Send message received force = true, serverId = null ")
        MessageReceiverWorker.sendForceSync(appContext)
    }

    override fun notifyMessageRead(messageIdList: List<String>) {
        Logger.d("Call notifyMessageRead: %s", messageIdList)

        // The lambda passed to the worker records these ids in the locally stored unread set.
        MessageReadWorker.sendMessageRead(appContext, messageIdList) {
            pushRepo.localPreferences.addUnreadMessageIds(messageIdList.toSet())
        }
    }

    override fun notifyMessageRead(messageId: String) {
        Logger.d("Call notifyMessageRead: %s", messageId)

        // Same as the list overload, with the single id wrapped as a one-element list and set.
        MessageReadWorker.sendMessageRead(appContext, listOf(messageId)) {
            pushRepo.localPreferences.addUnreadMessageIds(setOf(messageId))
        }
    }

    override fun getDeviceInfo(): PushDeviceInfoExternal {
        // Combines the constructor's device info with the currently stored address, which may be
        // null.
        return deviceInfo.toExternal(getDeviceAddress())
    }

    override fun getDeviceAddress(): String? {
        Logger.d("Call getDeviceAddress")
        return pushRepo.localPreferences.deviceAddress
    }

    override fun getVersion(): String {
        return "3.11.0"
    }

    override fun getLocationProvider(): LocationProvider? {
        return locationProvider
    }

    override fun setLocationProvider(locationProvider: LocationProvider?) {
        this.locationProvider = locationProvider
    }

    override fun setLogPrefix(logPrefix: String) {
        // Writes a field on the shared Logger, so the prefix applies to all Logger output, not
        // only this instance's.
        Logger.TAG_PREFIX = logPrefix
    }
}
