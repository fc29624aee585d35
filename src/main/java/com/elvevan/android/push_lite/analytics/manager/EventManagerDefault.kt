/*
 * Sends analytics events to a remote repository, gated by a permission flag that the server
 * returns from a settings request. Each transfer method reads that flag: while it is unknown,
 * events go to the local store; when it is true, they get device extras and system tags and are
 * sent on an IO coroutine; when it is false, they are dropped. A successful send, or the flag
 * turning true, flushes the local store, and any send that fails puts its event back there. The
 * settings call fills lastDeviceInfo and systemInfo, which later events copy into their extras and
 * tags.
 */
package com.elvevan.android.push_lite.analytics.manager

import android.util.Log

import com.elvevan.android.push_lite.analytics.EventRepo
import com.elvevan.android.push_lite.analytics.data.SystemInfo
import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent
import com.elvevan.android.push_lite.analytics.data.events.User
import com.elvevan.android.push_lite.analytics.data.model.PushDeviceInfoModel
import com.elvevan.android.push_lite.analytics.local.EventLocalStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

internal class EventManagerDefault(
    private val repo: EventRepo,
    private val eventLocalStore: EventLocalStore
) : EventManager {

    /**
     * SupervisorJob keeps one failing launched job from cancelling the other jobs in this scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * True - отправляем эвенты на сервер
     * false - нет прав на отправку, отменяем всю работу
     * null - еще не проверяли
     * */

    private var sendRemoteEvents: Boolean? = null
    /**
     * Stays equal to empty() until a settings call succeeds in building device info; the early
     * return in manageSettingsInternal compares against this value.
     */
    private var lastDeviceInfo: PushDeviceInfoModel = PushDeviceInfoModel.empty()
    private var systemInfo: SystemInfo = SystemInfo.empty()

    override fun manageSettings(
        providerUid: String,
        deviceUid: String,
        deviceAddress: String,
        packageName: String,
        systemInfo: SystemInfo
    ) {
        // The settings request is a suspend call, so it runs on the IO scope and the caller
        // returns at once.
        ioScope.launch {
            manageSettingsInternal(providerUid, deviceUid, deviceAddress, packageName, systemInfo)
        }
    }

    override fun transferEvent(event: AnalyticsEvent) {
        sendEvent(event)
    }

    override fun transferMessageEvent(event: MessageEvent) {
        sendEvent(event)
    }

    override fun transferExceptionEvent(event: ExceptionEvent) {
        sendEvent(event)
    }

    private fun sendEvent(event: AnalyticsEvent) {
        // The flag is read once into a local, so the when below acts on a single value even if a
        // settings call changes the field meanwhile.
        val canBeSend = sendRemoteEvents
        when {
            canBeSend == true -> {
                ioScope.launch {
                    event.addBaseExtra(lastDeviceInfo)
                    event.addDefaultTags()
                    attemptToSend(event)
                }
            }
            // Events that arrive before the server has answered are kept locally without extras,
            // and sendSavedEvents enriches them later.
            canBeSend == null -> {
                Log.d("EMD", "Save event: ${event.eventId}. Reason: isCanSend == null (reg success)")
                saveEventToLocal(event)
            }
            // With permission denied, events are neither sent nor stored.
            canBeSend == false -> {
                return
            }
        }
    }

    private fun saveEventToLocal(event: AnalyticsEvent) {
        eventLocalStore.saveEvent(event)
    }

    /**
     * Settings and routing run in one coroutine, so the when below sees the flag left by this
     * settings step, which passes an empty deviceAddress.
     */
    override fun transferExceptionEventUnderRegistration(
        event: ExceptionEvent,
        providerUid: String,
        deviceUid: String,
        packageName: String,
        systemInfo: SystemInfo
    ) {
        ioScope.launch {
            manageSettingsInternal(providerUid, deviceUid, "", packageName, systemInfo)
            when (sendRemoteEvents) {
                null -> {
                    Log.d("EMD", "Save event: ${event.eventId}. Reason: sendRemoteEvents == null (underReg)")
                    saveEventToLocal(event)
                }
                true -> {
                    Log.d("EMD", "Sending event: ${event.eventId}. Reason: sendRemoteEvents == null (underReg)")
                    event.addBaseExtra(lastDeviceInfo)
                    event.addDefaultTags()
                    attemptToSend(event)
                }
                false -> {
                    return@launch
                }
            }
        }
    }

    /**
     * On success, earlier stored events are flushed as well; on failure, the event is stored for
     * the next flush.
     */
    private suspend fun attemptToSend(event: AnalyticsEvent) {
        Log.d("EMD", "Sending event: ${event.eventId}. attemptToSend")
        val sendResult = repo.sentEvent(event, lastDeviceInfo)
        if (sendResult.isSuccess) {
            Log.d("EMD", "Send event: ${event.eventId}. attemptToSend")
            sendSavedEvents()
        } else if (sendResult.isFailure) {
            Log.d("EMD", "Save event: ${event.eventId}. Reason: result.isFailure")
            saveEventToLocal(event)
        }
    }


    private val mutex = Mutex()

    /**
     * The store hands back its events and removes them in one call, so two concurrent flushes do
     * not both get the same event.
     */
    private suspend fun sendSavedEvents() {
        // Only taking the saved events is guarded; sending happens outside the lock
        mutex.lock()
        val savedEvents = eventLocalStore.getAndRemoveSavedEvents()
        mutex.unlock()
        if (savedEvents == null) return
        savedEvents.forEach {
            Log.d("EMD", "Sending event: ${it.eventId}. sendSavedEvents")
            // An empty extra marks an event stored while the flag was null, and it is enriched
            // now; events stored after a failed send already carry extras.
            if (it.extra.isEmpty()) {
                it.addBaseExtra(lastDeviceInfo)
                it.addDefaultTags()
            }
            val sendResult = repo.sentEvent(it, lastDeviceInfo)
            if (sendResult.isFailure) {
                Log.d("EMD", "Save event: ${it.eventId}. Reason: result.isFailure (from storage)")
                // Putting the event back in the store lets the next successful send retry it.
                saveEventToLocal(it)
            }
        }
    }

    private suspend fun manageSettingsInternal(
        providerUid: String,
        deviceUid: String,
        deviceAddress: String,
        packageName: String,
        systemInfo: SystemInfo
    ) {
        // Once device info is set, a call with an empty address, such as the one from
        // transferExceptionEventUnderRegistration, keeps the current info and flag and sends
        // nothing.
        if (lastDeviceInfo != PushDeviceInfoModel.empty() && deviceAddress.isEmpty()) return
        this.systemInfo = systemInfo
        val newDeviceAddress = PushDeviceInfoModel(
            appPackage = packageName,
            providerUid = providerUid,
            deviceUid = deviceUid,
            deviceAddress = deviceAddress,
            platform = 1
        )
        // Identical settings skip the repeat manageSettings request once sendRemoteEvents is
        // known, and it keeps its value.
        if (lastDeviceInfo == newDeviceAddress && sendRemoteEvents != null) return
        // This is assigned before the request. If the request fails, sendRemoteEvents stays null,
        // so an identical later call is not stopped by the check above and repeats the request.
        lastDeviceInfo = newDeviceAddress
        val manageResult = repo.manageSettings(newDeviceAddress)
        if (manageResult.isSuccess) {
            val settings = manageResult.getOrNull()
            // A successful result with null settings counts as denial (false).
            sendRemoteEvents = settings?.sendRemoteEvents ?: false
            if (sendRemoteEvents == true) {
                sendSavedEvents()
            }
        }
    }

    /**
     * Optional values are added only when not null, and pushServices entries are written last, so
     * they replace any fixed tag that has the same key.
     */
    private fun AnalyticsEvent.addDefaultTags() {
        tags["osName"] = systemInfo.osName
        tags["osVersionMajor"] = systemInfo.osVersionMajor.toString()
        tags["osVersionMinor"] = systemInfo.osVersionMinor.toString()
        tags["osVersionPatch"] = systemInfo.osVersionPatch.toString()
        tags["deviceName"] = systemInfo.deviceName
        tags["isDebuggable"] = systemInfo.isDebuggable.toString()
        tags["deviceModel"] = systemInfo.deviceModel
        tags["launcherBundle"] = systemInfo.launcherName
        tags["launcherVersion"] = systemInfo.launcherVersion

        tags["libVersion"] = systemInfo.libVersion
        systemInfo.libRustoreVersion?.let {
            tags["libRustoreVersion"] = it
        }
        systemInfo.libHuaweiVersion?.let {
            tags["libHuaweiVersion"] = it
        }
        systemInfo.networkType?.let {
            tags["networkType"] = it
        }
        systemInfo.signalStrength?.let {
            tags["signalStrength"] = it
        }

        systemInfo.pushServices.forEach {
            tags[it.key] = it.value
        }
    }

    /**
     * Copies the identifiers from the given device info into extra and uses deviceUid as the
     * event's user.
     */
    private fun AnalyticsEvent.addBaseExtra(pushDeviceInfoModel: PushDeviceInfoModel) {
        extra["deviceUid"] = pushDeviceInfoModel.deviceUid
        extra["deviceAddress"] = pushDeviceInfoModel.deviceAddress
        extra["appPackage"] = pushDeviceInfoModel.appPackage
        this.user = User(pushDeviceInfoModel.deviceUid)
    }

}
