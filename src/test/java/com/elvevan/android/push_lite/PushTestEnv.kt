package com.elvevan.android.push_lite

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.fcm.FcmPushService
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import org.robolectric.RuntimeEnvironment
import ru.zensabex.lk.application.push.EdnaPushBroadcastReceiver
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import stubs.server.push.PushPart

/**
 * The push SDK as the app runs it, against the stand-in push server: a fresh SDK object graph,
 * WorkManager's test driver, Firebase set up, and the manifest's server settings pointing at the
 * stub server. The server address arrays are served by the context, standing in for the string-array
 * resources the manifest meta-data names.
 */
class PushTestEnv {
    val app: Application = RuntimeEnvironment.getApplication()
    val part = PushPart()
    val server = StubServer(listOf(part), port = 0).start()
    val context = ServerContext(app, server.url.removeSuffix("/") + "/push")
    val receiver = RecordingReceiver()

    init {
        for (name in listOf("libComponent", "pushComponent")) {
            DaggerInjector::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        FcmPushService.newToken = ""
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.apply {
            metaData = (metaData ?: Bundle()).apply {
                putInt("com.pushserver.android.serverUrlList", URLS_ID)
                putInt("com.pushserver.android.serverIdList", IDS_ID)
                putString("com.pushserver.android.serverPrimaryId", "1")
            }
        }
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder()
                .setApplicationId("1:$SENDER_ID:android:0123456789abcdef")
                .setProjectId("push-test")
                .setApiKey("AIzaSyA0123456789abcdefghijklmnopqrstuv")
                .setGcmSenderId(SENDER_ID)
                .build()
        )
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build()
        )
        DaggerInjector.getOrCreateLibComponent(context)
        shadowOf(app).grantPermissions(app.packageName + ".permission.pushserver.RECEIVE")
        // the SDK alone: the app's own receiver from the manifest needs the running app
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
            .filterIsInstance<EdnaPushBroadcastReceiver>().forEach(app::unregisterReceiver)
        app.registerReceiver(receiver, IntentFilter().apply {
            listOf("NEW_PUSH_MESSAGE_EVENT", "HIDE_PUSH_MESSAGE_EVENT", "RECEIVER_CHANGED_EVENT", "ERROR_EVENT",
                "DEVICE_ADDRESS_CHANGED_EVENT", "LONG_MESSAGES_RECEIVED", "MESSAGES_WERE_READ")
                .forEach { addAction("com.pushserver.android.$it") }
        }, Context.RECEIVER_NOT_EXPORTED)
    }

    /** Runs the main looper until the enqueued work is finished and [done] holds (10 s at most). */
    fun await(done: () -> Boolean = { true }) {
        val wm = WorkManager.getInstance(context)
        val open = WorkQuery.fromStates(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (wm.getWorkInfos(open).get().isEmpty() && done()) return
            Thread.sleep(20)
        }
        throw AssertionError("push work did not finish")
    }

    /** Registers this device the SDK's way (a new FCM token) and returns its address. */
    fun register(token: String = "fcm-token-1"): String {
        val service = org.robolectric.Robolectric.setupService(FcmPushService::class.java)
        service.onNewToken(token)
        await { PushController.getInstance(context).getDeviceAddress() != null }
        return PushController.getInstance(context).getDeviceAddress()!!
    }

    fun close() {
        app.unregisterReceiver(receiver)
        server.shutdown()
    }

    /** The app's push receiver, recording what the SDK hands it. */
    class RecordingReceiver : PushBroadcastReceiver() {
        val events = mutableListOf<String>()
        val longMessages = mutableListOf<String>()
        val readIds = mutableListOf<String>()

        override fun onStatusChanged(context: Context, registrationId: String) { events += "status:$registrationId" }
        override fun onError(context: Context, errorMessage: String) { events += "error:$errorMessage" }
        override fun onDeviceAddressChanged(context: Context, newDeviceAddress: String) { events += "address:$newDeviceAddress" }
        override fun onDeviceAddressProblems(context: Context, errorCode: String) { events += "problem:$errorCode" }
        override fun onShortPushReceived(context: Context, messageId: String?, alert: String?, bundle: Bundle) {
            events += "push:$messageId:$alert"
        }
        override fun onLongPushReceived(context: Context, pushMessages: List<com.elvevan.android.push_lite.repo.push.remote.model.PushMessage>): Boolean {
            pushMessages.forEach { longMessages += it.messageId }
            return true
        }
        override fun messagesWereRead(messageIds: List<String>) { readIds += messageIds }
        override fun onHideByAction(pushAction: com.elvevan.android.push_lite.notification.entity.PushAction) {
            events += "hide:${pushAction.messageId}"
            super.onHideByAction(pushAction)
        }
    }

    /** The app context, serving the push server's address arrays and the FCM sender id. */
    class ServerContext(base: Context, private val serverUrl: String) : ContextWrapper(base) {
        private val res = object : Resources(base.resources.assets, base.resources.displayMetrics, base.resources.configuration) {
            override fun getStringArray(id: Int): Array<String> = when (id) {
                URLS_ID -> arrayOf(serverUrl)
                IDS_ID -> arrayOf("1")
                else -> super.getStringArray(id)
            }

            override fun getIdentifier(name: String?, defType: String?, defPackage: String?): Int =
                if (name == "gcm_defaultSenderId") SENDER_RES_ID else super.getIdentifier(name, defType, defPackage)

            override fun getString(id: Int): String = if (id == SENDER_RES_ID) SENDER_ID else super.getString(id)
        }

        override fun getApplicationContext(): Context = this
        override fun getResources(): Resources = res
    }

    companion object {
        const val SENDER_ID = "123456789012"
        private const val URLS_ID = 0x7f7f0001
        private const val IDS_ID = 0x7f7f0002
        private const val SENDER_RES_ID = 0x7f7f0003
    }
}
