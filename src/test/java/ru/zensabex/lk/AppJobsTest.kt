/*
 * Runs the real application against a stubbed server started once for the class, and clears each
 * test's background work, Koin and FileProvider roots afterwards. One test delivers a push through
 * the push library's receiver and checks the SMS code flow and the posted notification. One makes
 * the server's feature list fail and reads the toggler's defaults. One opens the developer screen
 * from the launcher and checks the saved feature switches after Koin restarts.
 */
package ru.zensabex.lk

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.elvevan.android.push_lite.PushBroadcastReceiver
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.appdev.AppDevActivity
import ru.zensabex.appdev.AppDevViewModel
import ru.zensabex.appdev.SwitcherType
import ru.zensabex.appdev.data.AppDevRepositoryImpl
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.di.getAllKoinModules
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.lk.data.store.StoreFactory
import stubs.server.Part
import stubs.server.StubServer
import stubs.server.json
import stubs.server.route
import stubs.server.allParts

/**
 * The running app (AppMain) against stubs/server: a push's SMS code and its notification, toggles,
 * AppDev. Analytics from the program's start: AppAnalyticsTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppMain::class)
class AppJobsTest {
    companion object {
        /** while set, the feature list can't be had (the server answers 503) */
        @Volatile private var featuresDown = false
        /**
         * The extra part is listed before allParts(), so while featuresDown is set it answers the
         * feature route with 503. Otherwise it returns null and the request goes on to the other
         * parts.
         */
        private val parts = listOf(Part { if (featuresDown && it.route.endsWith("/special/feature")) json(503, "{}") else null }) + allParts()
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The keystore provider is installed before the app's encrypted preferences need it,
            // and cached FileProvider roots from earlier classes are cleared.
            AndroidKeyStoreStandIn.install()
            forgetFileProviderRoots()
            server = StubServer(parts).start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Background work is cancelled while Koin still runs, because running work goes on until
        // its next suspension and may still resolve dependencies.
        endBackgroundWork()
        stopKoin()
        forgetFileProviderRoots()
    }

    @Test
    fun aPushFillsTheSmsCodeAndIsShownAsANotificationOpeningItsLink() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, app.packageName + ".permission.pushserver.RECEIVE")
        var code: String? = null
        // An Unconfined launch runs to its first suspension at once, so the collector is already
        // waiting on the code flow before the push is sent.
        CoroutineScope(Dispatchers.Unconfined).launch { code = OtpRepositoryImpl().getCodeFlow().first() }

        val data = Bundle().apply {
            putString("otpCode", "Код для входа: 4321")
            putString("deepLink", "ru.zensabex.lk://chat")
            putString("messageId", "m-1")
        }
        PushBroadcastReceiver.sendNewPushMessage(app, app.packageName, "m-1", "Вход", data)
        waitUntil { code == "4321" }

        val message = PushMessage("Код для входа: 4321", "m-1", false, false, 0L, null, "Вход в приложение", null)
        app.sendBroadcast(
            Intent("com.pushserver.android.LONG_MESSAGES_RECEIVED").setPackage(app.packageName)
                .putParcelableArrayListExtra("key.messages", arrayListOf(message))
        )
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil { notifications.allNotifications.isNotEmpty() }
        // single() fails if the push path posted more than one notification.
        val shown = notifications.allNotifications.single()
        assertEquals("Вход в приложение", shown.extras.getString(Notification.EXTRA_TITLE))
        // The tap intent's data is the link from the first push; both messages use the id m-1.
        assertEquals("ru.zensabex.lk://chat", shadowOf(shown.contentIntent).savedIntent.dataString)
    }

    @Test
    fun withoutTheServersListEachFeatureTakesItsDefault() = runBlocking {
        // The flag is reset in finally, so a failing assertion does not leave later tests without
        // the feature list.
        featuresDown = true
        StoreFactory.clear() // the list the app may have kept from the start-up
        try {
            val toggler = get<FeatureToggler>(FeatureToggler::class.java)
            assertTrue(toggler.isEnabled(Feature.TAX_DEDUCTION)) // off on the server, on by default
            assertFalse(toggler.isEnabled(Feature.SHOW_EDUCATION)) // on on the server, off by default
        } finally {
            featuresDown = false
        }
    }

    @Test
    fun theDeveloperScreenOpensFromItsLauncherItemAndSwitchesToLocalFeatures() = runBlocking {
        // its own item among the launcher's, with its own label
        val launcherItems = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails unless exactly one launcher entry is the developer activity.
        val item = app.packageManager.queryIntentActivities(launcherItems, 0).single { it.activityInfo.name == AppDevActivity::class.java.name }
        assertEquals("АК админка", item.loadLabel(app.packageManager).toString())
        Robolectric.buildActivity(AppDevActivity::class.java, launcherItems.setClassName(app, item.activityInfo.name)).setup().close()
        // The view model is made directly over a repository on the application, not taken from a
        // screen.
        val devScreen = AppDevViewModel(AppDevRepositoryImpl(app))
        devScreen.onSwitchClicked(SwitcherType.FEATURES)
        devScreen.changeFeatures(listOf(Feature.PROMOTION to true, Feature.IPO to false))
        // Changing the features leaves the FEATURES switch on.
        assertTrue(devScreen.viewState.value!!.switchers.single { it.type == SwitcherType.FEATURES }.state)

        // the app reads its developer settings when it starts again
        stopKoin()
        // A fresh Koin with all modules stands in for the app's next start, so the toggler is
        // built again and reads the saved settings.
        startKoin { androidContext(app); modules(getAllKoinModules()) }
        val local = get<FeatureToggler>(FeatureToggler::class.java)
        assertTrue(local.isEnabled(Feature.PROMOTION))
        assertFalse(local.isEnabled(Feature.IPO))
    }
}
