/*
 * Runs end-to-end tests of the push library through PushTestEnv. The env provides the server side
 * as env.part, with device records keyed by address, plus a receiver that logs events and an await
 * that polls a condition. One test drives the PushController calls and checks their effect on the
 * server record. The other feeds a message to the messaging service and follows it to a drawn
 * notification, a receipt on the server, and its removal on tap.
 */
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

/**
 * The push SDK's public API and the notification it draws itself, through the SDK's own entry points against
 * the push server. Token registration, inbox sync, read receipts and analytics run in the app: AppPushTest, PushSdkJobsTest.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own env, closed in
     * tearDown.
     */
    private val env = PushTestEnv()

    @After
    fun tearDown() = env.close()

    /**
     * getValue throws for an unregistered address, so a wrong address fails at once.
     */
    private fun device(address: String) = env.part.devices.getValue(address)

    @Test
    fun publicApiReachesTheServer() {
        val address = env.register()
        val controller = PushController.getInstance(env.context)
        val messageId = env.part.send(address, "Statement ready")

        // The check that follows does not await, so the reset must already be on the server when
        // the call returns.
        controller.resetCounterSync()
        assertEquals(0, device(address).newMessages)

        controller.notifyMessageRead(messageId)
        // Read receipts are sent asynchronously, so the test polls until the server marks that
        // inbox entry as read.
        env.await { device(address).inbox.single { it.id == messageId }.read }

        controller.setDeviceUid("uid-2")
        env.await { device(address).info.optString("deviceUid") == "uid-2" }
        // After the server accepts the change, the uid must also be readable locally.
        assertEquals("uid-2", controller.getDeviceUid())

        assertNull(controller.getLocationProvider())
    }

    @Test
    fun fcmPushIsShownReportedAndHiddenOnTap() {
        val address = env.register()
        val serverMessageId = env.part.send(address, "Your card is ready")
        // setupService creates the service and runs its lifecycle up to onCreate, as the system
        // would.
        val service = Robolectric.setupService(FcmPushService::class.java)

        // serverMessageId links this push to the inbox entry sent above, so the receipt can be
        // matched on the server.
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
        // Waits for both the drawn notification and the server's pushReceived flag on the newest
        // inbox entry.
        env.await { shadowOf(nm).allNotifications.isNotEmpty() && device(address).inbox.last().pushReceived }
        // single() also checks that exactly one notification was posted.
        val notification = shadowOf(nm).allNotifications.single()
        assertEquals("Bank", shadowOf(notification).contentTitle)
        assertEquals("Your card is ready", shadowOf(notification).contentText)

        // the tap opens NotificationHandlingActivity, which has the app's receiver hide the push
        val tap = shadowOf(notification.contentIntent).savedIntents.last()
        // Running create() alone is enough for the activity to handle the tapped intent.
        Robolectric.buildActivity(NotificationHandlingActivity::class.java, tap).create()
        env.await { shadowOf(nm).allNotifications.isEmpty() }
        // The receiver logs hide:<serverMessageId>, which shows the hide went through it.
        assertTrue("hide:$serverMessageId" in env.receiver.events)
    }
}
