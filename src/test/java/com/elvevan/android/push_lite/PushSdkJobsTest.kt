package com.elvevan.android.push_lite

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.application.push.EdnaPushFcmIntentService
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.waitUntil
import stubs.server.push.PushPart

/**
 * The push SDK's jobs in the running app, once the signed-in client's device registered from a new FCM token:
 * the inbox sync (its message shown as the app's notification) and read receipts through the SDK's API, and the
 * SDK's analytics.
 */
class PushSdkJobsTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val fcm by lazy { Robolectric.setupService(EdnaPushFcmIntentService::class.java) }

    /** The device the stand-in registered from the app's new token, once it has its address. */
    private fun registeredDevice(): PushPart.Device {
        signIn()
        fcm.onNewToken("fcm-token-sdk")
        var device: PushPart.Device? = null
        waitUntil(30_000) {
            device = PushController.getInstance(app).getDeviceAddress()?.let { part<PushPart>().devices[it] }
            device?.info?.toString()?.contains("fcm-token-sdk") == true
        }
        return device!!
    }

    @Test
    fun theInboxIsSyncedItsMessageShownAndAReadMessageIsReported() {
        val device = registeredDevice()
        val sdk = PushController.getInstance(app)

        sdk.notifyMessageUpdateNeeded()
        waitUntil(30_000) { device.inbox.all { it.received } } // the seed's welcome message came in
        val welcome = device.inbox.single()
        // and is shown, its short message the title and its full message the text
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single().extras
        assertEquals("Добро пожаловать" to "Здесь будут новости о ваших инвестициях",
            shown.getString(Notification.EXTRA_TITLE) to shown.getCharSequence(Notification.EXTRA_TEXT).toString())

        sdk.notifyMessageRead(welcome.id)
        waitUntil(30_000) { welcome.read }
    }

    @Test
    fun aPushTheSdkCannotDrawIsReportedToItsAnalytics() {
        val device = registeredDevice()
        val push = part<PushPart>()
        waitUntil(30_000) { push.settingsRequests > 0 }
        runLooperFor(1_000) // the SDK takes in the device's analytics settings

        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", app.getString(R.string.gcm_defaultSenderId))
            putString("messageId", "m-bad")
            putString("serverMessageId", "not-a-number")
            putString("chlSentAt", "1700000000000")
            putString("alert", "?")
            putString("onlyPush", "true")
            putString("forceDrawNotification", "true")
        }))

        waitUntil(30_000) { push.events.isNotEmpty() }
        val sent = push.events.first()
        assertEquals(device.address, sent.getJSONObject("pushDeviceInfo").getString("deviceAddress"))
        val error = sent.getJSONObject("event").getJSONObject("exception").getJSONArray("values").getJSONObject(0)
        assertEquals("BundleToNotificationMapper.map", error.getJSONObject("mechanism").getString("type"))
    }
}
