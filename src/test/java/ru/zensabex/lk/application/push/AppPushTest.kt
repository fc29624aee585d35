package ru.zensabex.lk.application.push

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.elvevan.android.push_lite.PushController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.history.presentation.main.HistoryMainFragment
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.pincode.auth.PinAuthViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.notifications.NotificationsPart
import stubs.server.push.PushPart

/**
 * The app's FCM token (past AppMetrica and AppsFlyer) registers the device with the push server,
 * the client's sign-in subscribes that device for the client's pushes, and a push delivered as the system delivers it
 * brings the message in from the inbox and shows it; tapped, it opens its link.
 */
class AppPushTest : AppTest() {
    @Test
    fun aNewTokenRegistersTheDeviceAndAPushIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val fcm = Robolectric.setupService(EdnaPushFcmIntentService::class.java)
        fcm.onNewToken("fcm-token-26")
        val push = part<PushPart>()
        fun PushPart.Device.token() = info.getJSONArray("pnsPushAddresses").getJSONObject(0).getString("pnsPushAddress")
        waitUntil(30_000) { push.devices.values.any { it.token() == "fcm-token-26" } }
        val device = push.devices.values.single { it.token() == "fcm-token-26" }
        // the server has recorded the device before its answer reaches the SDK: the app knows its address once it has
        waitUntil { PushController.getInstance(app).getDeviceAddress() == device.address }

        signIn()
        val subscriptions = part<NotificationsPart>().subscriptions
        // the client's own subscription (a lead's CRM id may subscribe the device too)
        waitUntil { subscriptions.any { it.getString("deviceAddress") == device.address && it.getString("crmId") == "CRM-77001" } }

        val id = push.send(device.address, "Дивиденды выплачены")
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("from", app.getString(R.string.gcm_defaultSenderId))
            putString("messageId", "m-26")
            putString("serverMessageId", id)
            putString("chlSentAt", "1700000000000")
            putString("alert", "Дивиденды выплачены")
            // a link, and no campaign
            putString("deepLink", "ru.zensabex.lk://operations")
        }))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        var shown: Notification? = null
        waitUntil(30_000) {
            shown = notifications.allNotifications.firstOrNull { it.extras.getString(Notification.EXTRA_TITLE) == "Дивиденды выплачены" }
            shown != null
        }
        val message = device.inbox.single { it.id == id }
        assertTrue(message.pushReceived && message.received)

        // tapped later, it opens the launcher on its link: past the PIN, the history tab
        endProcess()
        val launcher = open(UnauthRegistrationActivity::class.java, shadowOf(shown!!.contentIntent).savedIntent)
        launcher.shown(R.id.pinAuthFragment).vm<PinAuthViewModel>().onPinChanged("2580")
        val auth = launcher.enterApp()
        waitUntil(30_000) { auth.tabScreen().let { it is HistoryMainFragment && it.isResumed } }
    }
}
