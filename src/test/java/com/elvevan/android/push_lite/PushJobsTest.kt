package com.elvevan.android.push_lite

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.elvevan.android.push_lite.fcm.FcmPushService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The push SDK's jobs (87-91), each through the SDK's own entry points against the push server. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val env = PushTestEnv()

    @After
    fun tearDown() = env.close()

    private fun device(address: String) = env.part.devices.getValue(address)

    // 88
    @Test
    fun newFcmTokenRegistersTheDeviceAndReportsItsAddress() {
        val address = env.register("fcm-token-1")

        val token = device(address).info.getJSONArray("pnsPushAddresses").getJSONObject(0)
        assertEquals("gcm", token.getString("pns"))
        assertEquals("fcm-token-1", token.getString("pnsPushAddress"))
        env.await { "address:$address" in env.receiver.events }
    }

    // 87
    @Test
    fun publicApiReachesTheServer() {
        val address = env.register()
        val controller = PushController.getInstance(env.context)
        val messageId = env.part.send(address, "Statement ready")

        controller.resetCounterSync()
        assertEquals(0, device(address).newMessages)

        controller.notifyMessageRead(messageId)
        env.await { device(address).inbox.single { it.id == messageId }.read }

        controller.setDeviceUid("uid-2")
        env.await { device(address).info.optString("deviceUid") == "uid-2" }
        assertEquals("uid-2", controller.getDeviceUid())

        assertNull(controller.getLocationProvider())
    }

    // 89
    @Test
    fun fcmPushIsShownReportedAndHiddenOnTap() {
        val address = env.register()
        val serverMessageId = env.part.send(address, "Your card is ready")
        val service = Robolectric.setupService(FcmPushService::class.java)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", PushTestEnv.SENDER_ID)
            putString("messageId", "m-1")
            putString("serverMessageId", serverMessageId)
            putString("chlSentAt", "1700000000000")
            putString("title", "Bank")
            putString("alert", "Your card is ready")
            putString("onlyPush", "true")
            putString("forceDrawNotification", "true")
        }))

        val nm = env.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        env.await { shadowOf(nm).allNotifications.isNotEmpty() && device(address).inbox.last().pushReceived }
        val notification = shadowOf(nm).allNotifications.single()
        assertEquals("Bank", shadowOf(notification).contentTitle)
        assertEquals("Your card is ready", shadowOf(notification).contentText)

        // the tap opens NotificationHandlingActivity, which has the app's receiver hide the push
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        Robolectric.buildActivity(NotificationHandlingActivity::class.java, tap).create()
        env.await { shadowOf(nm).allNotifications.isEmpty() }
        assertTrue("hide:$serverMessageId" in env.receiver.events)
    }

    // 90
    @Test
    fun inboxSyncDeliversNewMessagesAndMarksThemReceived() {
        val address = env.register()
        val messageId = env.part.send(address, "Dividends paid")

        PushController.getInstance(env.context).notifyMessageUpdateNeeded()

        env.await { "1:$messageId" in env.receiver.longMessages && device(address).inbox.all { it.received } }
    }

    // 91
    @Test
    fun sdkErrorsReachTheAnalyticsEndpoint() {
        val address = env.register()
        // once the device's analytics settings are known, events go straight to the server
        env.await { env.part.settingsRequests > 0 }
        Thread.sleep(200)
        val service = Robolectric.setupService(FcmPushService::class.java)

        // a push whose server id is not a number can't be drawn: the mapper reports it
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", PushTestEnv.SENDER_ID)
            putString("messageId", "m-2")
            putString("serverMessageId", "not-a-number")
            putString("chlSentAt", "1700000000000")
            putString("alert", "?")
            putString("onlyPush", "true")
            putString("forceDrawNotification", "true")
        }))

        env.await { env.part.events.isNotEmpty() }
        val sent = env.part.events.first()
        assertEquals(address, sent.getJSONObject("pushDeviceInfo").getString("deviceAddress"))
        val value = sent.getJSONObject("event").getJSONObject("exception").getJSONArray("values").getJSONObject(0)
        assertEquals("BundleToNotificationMapper.map", value.getJSONObject("mechanism").getString("type"))
    }
}
