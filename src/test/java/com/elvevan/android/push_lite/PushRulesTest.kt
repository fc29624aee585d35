/*
 * Checks the rules the push jobs rely on, using the same test env. It covers these rules: a token
 * refresh keeps one device address, a retired uid is replaced, failed requests are retried, error
 * bodies map to ServerError kinds, and the processed-id store is trimmed. It also checks that
 * analytics events wait for settings and that a bundle becomes a full notification with a channel
 * and buttons. Some tests go through the server, and others call components from the
 * DaggerInjector graph directly.
 */
package com.elvevan.android.push_lite

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.entity.PushNotificationFormed
import com.elvevan.android.push_lite.repo.push.arch.MainErrorParser
import com.elvevan.android.push_lite.repo.push.arch.ServerError
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorageProcessed
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the push jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class PushRulesTest {
    private val env = PushTestEnv()

    @After
    fun tearDown() = env.close()

    @Test
    fun tokenRefreshKeepsTheDeviceAndRetiredUidGetsANewOne() {
        val address = env.register("fcm-token-1")
        // Registering again with a new token must return the same address, so the device record is
        // updated rather than duplicated.
        assertEquals(address, env.register("fcm-token-2"))
        val device = env.part.devices.getValue(address)
        // The server record holds the newest token in the first pnsPushAddresses entry.
        assertEquals("fcm-token-2", device.info.getJSONArray("pnsPushAddresses").getJSONObject(0).getString("pnsPushAddress"))

        val controller = PushController.getInstance(env.context)
        // The uid is marked retired before it is set, so the server refuses it.
        env.part.retiredDeviceUids += "taken-uid"
        controller.setDeviceUid("taken-uid")
        // This passes only once the controller has moved to another uid and the server record
        // shows that same uid.
        env.await { controller.getDeviceUid() != "taken-uid" && device.info.optString("deviceUid") == controller.getDeviceUid() }
        // The receiver hears about the refusal through the NEED_NEW_DEVICE_UID problem code.
        assertTrue("problem:NEED_NEW_DEVICE_UID" in env.receiver.events)
    }

    @Test
    fun failedRequestsAreRepeated() {
        val address = env.register()
        val messageId = env.part.send(address, "Coupon paid")
        // Waits for settings to be fetched first, so the two failures land on the update request
        // rather than on start-up.
        env.await { env.part.settingsRequests > 0 }
        // The next two server calls fail, and the message must still arrive afterwards.
        env.part.failNext = 2

        PushController.getInstance(env.context).notifyMessageUpdateNeeded()

        // The message must appear in the receiver's long-message log despite the injected
        // failures.
        env.await { "1:$messageId" in env.receiver.longMessages }
    }

    @Test
    fun errorBodiesParseIntoServerErrors() {
        // A systemError object gives SystemError with its description, and a serviceError string
        // gives ServiceError with that code.
        val system = MainErrorParser.parseErrorResponse("""{"systemError":{"errorCode":"E1","errorDescription":"down"}}""")
        assertEquals("down", (system as ServerError.SystemError).errorDescription)
        val service = MainErrorParser.parseErrorResponse("""{"serviceError":"DEVICE_ADDRESS_INVALID"}""")
        assertEquals("DEVICE_ADDRESS_INVALID", (service as ServerError.ServiceError).errorCode)
        // A body that is not JSON gives ParsingError instead of throwing.
        assertTrue(MainErrorParser.parseErrorResponse("<html>") is ServerError.ParsingError)
    }

    @Test
    fun processedIdsKeepAtMostFiftyOldIds() {
        // Uses real Robolectric SharedPreferences, so trimming is checked on stored data.
        val store = IdsStorageProcessed(env.app.getSharedPreferences("ids", Context.MODE_PRIVATE), "processed")
        store.addIdsSet((1..60).map { "$it" }.toSet())
        store.addId("new")

        // 60 ids are added at once and then one more. The store keeps 50 of the old ids plus
        // "new", 51 in all.
        assertEquals(51, store.getAllIds().size)
        assertTrue("new" in store.getAllIds())
        store.removeIds(setOf("new"))
        // Removing "new" leaves the 50 old ids that were kept.
        assertEquals(50, store.getAllIds().size)
    }

    @Test
    fun eventsBeforeSettingsAreKeptAndSentOnceAllowed() {
        // An analytics event is raised before any device is registered.
        DaggerInjector.getOrCreateLibComponent(env.context).eventManager()
            .transferExceptionEvent(ExceptionEvent(Exception("early")))
        // Gives the event manager time to act, so an empty list means the event was held back and
        // not just still in flight.
        Thread.sleep(200)
        assertTrue(env.part.events.isEmpty())

        // Registering fetches the settings that allow events to be sent.
        env.register()

        // The event held back earlier is sent once sending is allowed.
        env.await { env.part.events.any { it.toString().contains("early") } }
    }

    @Test
    fun bundleBuildsTheNotification() = runBlocking {
        val push = DaggerInjector.getOrCreatePushComponent(env.context)
        // Every field is a string, as in a push payload. vibrate and actions are JSON arrays
        // inside strings.
        val bundle = Bundle().apply {
            putString("serverMessageId", "42")
            putString("title", "Bank")
            putString("alert", "Rates changed")
            putString("bigContentText", "Deposit rates changed from Monday")
            putString("vibrate", "[0, 200, 100]")
            putString("thumbnailIconColor", "#ff0000")
            putString("NotificationChannel", "News")
            putString("actions", """[{"title":"Open","action":"open"},{"title":"Later","action":"later"}]""")
            putString("campaign", "spring")
        }
        val mapped = push.notificationMapper().map(bundle)
        // The serverMessageId string "42" becomes the numeric id 42.
        assertEquals(42, mapped.id)
        // Of all the keys, only campaign is unknown to the mapper, and it alone ends up in
        // additionalParams.
        assertEquals(mapOf("campaign" to "spring"), mapped.additionalParams)

        // The formed notification supplies the channelId that the builder needs.
        val formed = PushNotificationFormed.mapFromPushNotification(mapped)
        val notification = push.notificationGenerator().generate(formed, NotificationCompat.Builder(env.context, formed.channelId))

        assertEquals("News", notification.channelId)
        // The six-digit "#ff0000" comes out fully opaque, as the int 0xffff0000.
        assertEquals(0xffff0000.toInt(), notification.color)
        // Buttons keep the order of the actions array.
        assertEquals(listOf("Open", "Later"), notification.actions.map { it.title.toString() })
        assertEquals("Deposit rates changed from Monday",
            notification.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        val nm = env.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("News", nm.getNotificationChannel("News").name)
        // Generating also creates the News channel, with vibrate "[0, 200, 100]" stored as a long
        // array.
        assertArrayEquals(longArrayOf(0, 200, 100), nm.getNotificationChannel("News").vibrationPattern)
        assertNotEquals(null, notification.contentIntent)
    }

    @Test
    fun aHostWithoutALauncherActivityStillGetsTheNotificationAndItsButtons() = runBlocking {
        val pm = env.app.packageManager
        // Clears the launcher intent filter from every activity of the app, so no launcher
        // activity can be resolved.
        pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(env.app.packageName), 0)
            .forEach { shadowOf(pm).clearIntentFilterForActivity(ComponentName(env.app.packageName, it.activityInfo.name)) }
        val push = DaggerInjector.getOrCreatePushComponent(env.context)
        val formed = PushNotificationFormed.mapFromPushNotification(push.notificationMapper().map(Bundle().apply {
            putString("serverMessageId", "43")
            putString("title", "Bank")
            putString("alert", "Rates changed")
            putString("actions", """[{"title":"Open","action":"open"}]""")
        }))
        val notification = push.notificationGenerator().generate(formed, NotificationCompat.Builder(env.context, formed.channelId))

        // the body and the button open NotificationHandlingActivity alone
        val opened = (listOf(notification.contentIntent) + notification.actions.map { it.actionIntent })
            .map { pending -> shadowOf(pending).savedIntents.map { it.component?.className } }
        // The body and the one button must each hold a single intent to
        // NotificationHandlingActivity, so taps still work without a launcher.
        assertEquals(List(2) { listOf(NotificationHandlingActivity::class.java.name) }, opened)
    }
}
