package ru.zensabex.lk

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.WorkManagerTestInitHelper
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.fcm.FcmPushService
import com.google.firebase.FirebaseApp
import java.io.File
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import ru.zensabex.core.auth.AccountHolder
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.lk.data.storage.InMemoryAppStorage
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.UserContextImpl
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.login.LoginViewModel
import ru.zensabex.lk.presentation.otp.ActionState
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.Part
import stubs.server.StubServer
import stubs.server.allParts

/**
 * The program from its start, for the tests of its jobs: Robolectric creates AppMain (Koin with every module, the
 * start-up work), the stand-in backend (every part, seeded from stubs/server/data) answers on the address of the app's
 * own server list, and [signIn] goes from the launcher through sign-in to the client's AuthActivity, visible and drawn.
 * The stand-in keeps its state for the test class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppMain::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {
    companion object {
        lateinit var parts: List<Part>
        private lateinit var server: StubServer

        // before the application is created, so its start-up work finds the server
        @BeforeClass @JvmStatic
        fun startServer() {
            AndroidKeyStoreStandIn.install()
            forgetFileProviderRoots()
            forgetProcessMemory()
            forgetPushGraph()
            parts = allParts()
            server = StubServer(parts).start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()

        /**
         * What the app's process keeps in static memory (the signed-in account, the cached store and device address, the
         * music service connection, the FCM token): forgotten before the class's first app starts, after each test and
         * again as a test begins (an earlier test's late background work may have written it since).
         */
        fun forgetProcessMemory() {
            AccountHolder.clearAccount()
            StoreFactory.clear()
            InMemoryAppStorage.deviceAddressCache = null
            ExoPlayerModule.clearComponents()
            FcmPushService.newToken = ""
        }

        /**
         * The push SDK's object graph, which the app's start-up work builds on its context: forgotten before the class's
         * first app starts and after each test, never under a starting app's work (its controller would then be another
         * than the one the test's FCM service reaches).
         */
        fun forgetPushGraph() {
            ReflectionHelpers.setStaticField(DaggerInjector::class.java, "libComponent", null)
            ReflectionHelpers.setStaticField(DaggerInjector::class.java, "pushComponent", null)
        }

        /** The stand-in's part of the given type, to read the state it keeps. */
        inline fun <reified T : Part> part(): T = parts.filterIsInstance<T>().single()
    }

    /**
     * Compose keeps one main-thread dispatcher for the process, made with the first test's Choreographer, while each
     * test has a new Choreographer and an emptied main queue: a frame or dispatch it had scheduled in an earlier test
     * is gone, and it would wait for it forever. It gets the test's Choreographer and schedules anew.
     */
    @Before
    fun freshComposeDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(main, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(main, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(main, "scheduledTrampolineDispatch", false)
    }

    /**
     * A test is a new process of the app: what a process holds in memory (what forgetProcessMemory forgets, Firebase,
     * WorkManager) is not left from an earlier test. The manifest's content
     * providers start with it, as the system starts them (Robolectric only when first used), and WorkManager's
     * test scheduler runs work as the device's job scheduler would (Robolectric runs none).
     */
    @Before
    fun newProcess() {
        forgetProcessMemory()
        FirebaseApp.clearInstancesForTest()
        // the views' shared click debounce, whose re-enabling task the last test's looper never ran
        Class.forName("ru.zensabex.ui.utils.ClickListenerUtilsKt").let { utils ->
            ReflectionHelpers.setStaticField(utils, "isClickEnabled", true)
            ReflectionHelpers.setStaticField(utils, "isTouchEnabled", true)
        }
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .forEach { app.contentResolver.acquireContentProviderClient(it.authority)?.close() }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, (app as Configuration.Provider).workManagerConfiguration, WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS,
        )
    }

    /** the activities a test opened; closed after it, so no screen of it goes on taking the process's pending link */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun closeActivities() {
        try {
            opened.forEach { it.close() }
            // the process ends, and its background work and work database with it
            endBackgroundWork()
            // the database, once WorkManager's thread has run what was queued on it
            WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).let { wm -> wm.workTaskExecutor.executeOnTaskThread { wm.workDatabase.close() } }
        } finally {
            // a failed test's screens may not close cleanly; the next test still needs Koin stopped
            stopKoin()
            forgetProcessMemory()
            forgetPushGraph()
            forgetFileProviderRoots()
            // the next test is a new install: the first-launch flag the app keeps for its process (a logout sets it) goes
            ReflectionHelpers.setStaticField(UserContextImpl::class.java, "isFirstLaunchCache", null)
        }
    }

    /** Starts an activity as setup() does, less visible(): its idle() never returns while the screen animates. */
    fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.create().start().postCreate(null).resume().get()

    /** The launcher, as the system starts it (with a link of the app's scheme when given). */
    fun launch(link: String? = null): UnauthRegistrationActivity = open(
        UnauthRegistrationActivity::class.java,
        link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) } ?: Intent(Intent.ACTION_MAIN),
    )

    /**
     * The screen the launcher's navigation shows, once it is [id], resumed and its Compose content (which may make its view
     * model) composed. The destination changes before its fragment is committed, so the fragment must be the one tagged
     * with the current entry's id.
     */
    fun UnauthRegistrationActivity.shown(id: Int): Fragment {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        waitUntil(30_000) {
            host.navController.currentDestination?.id == id && host.childFragmentManager.fragments.last().let {
                it.tag == host.navController.currentBackStackEntry?.id && it.isResumed && it.requireView().composed()
            }
        }
        return host.childFragmentManager.fragments.last()
    }

    /**
     * The OTP screen the activity starts for a result (past any other screen it starts first): the code goes in. A
     * [refused] code goes in first, and the screen shows the server's refusal.
     */
    fun Activity.confirmWithCode(code: String = "4321", refused: String? = null) {
        val (request, otp) = openCodeScreen()
        otp.supportFragmentManager.findFragmentById(android.R.id.content)!!.vm<OtpViewModel>().run {
            waitUntil { viewState.value!!.actionState is ActionState.Resend } // the code is sent, its resend timer runs
            refused?.let {
                updateCode(it)
                onActionClicked()
                waitUntil { "Неверный код подтверждения" in otp.window.decorView.texts() }
            }
            updateCode(code)
            onActionClicked()
        }
        returnFrom(otp, request)
    }

    /** The OTP screen the activity starts for a result (past any other screen it starts first), opened, with its request. */
    fun Activity.openCodeScreen(): Pair<Intent, FragmentContainerActivity> {
        var request: Intent? = null
        waitUntil {
            request = shadowOf(this).nextStartedActivityForResult?.intent
            // an activity started before it without a screen factory is passed over
            runCatching { request?.getFragmentFactory()?.createFragment() }.getOrNull() is OtpFragment
        }
        return request!! to open(FragmentContainerActivity::class.java, request!!)
    }

    /** Once the OTP screen opened for [request] finishes, its result comes back to the activity, as the system hands it back. */
    fun Activity.returnFrom(otp: Activity, request: Intent) {
        waitUntil { otp.isFinishing }
        shadowOf(this).receiveResult(request, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
    }

    /**
     * Signs a seeded client in from the launcher (opened with [link], if any): phone, password, SMS code, a new PIN
     * with the fingerprint offer declined, the electronic-documents agreement where the server still asks for it,
     * then the AuthActivity that the launcher starts, made visible and drawn on its main tab.
     */
    fun signIn(link: String? = null, phone: String = "9161234567", password: String = "Invest2024!", code: String = "4321"): AuthActivity {
        val launcher = launch(link)
        launcher.shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
            onPhoneChange(phone)
            onButtonClick()
        }
        launcher.shown(R.id.loginFragment).vm<LoginViewModel>().run {
            onPasswordChanged(password)
            onLoginPressed()
        }
        launcher.confirmWithCode(code)
        launcher.shown(R.id.PinCreateFragment).vm<PinCreateViewModel>().createPin()
        return launcher.enterApp(code)
    }

    /** The new PIN 2580, typed and repeated, with the fingerprint offer declined. */
    fun PinCreateViewModel.createPin() {
        val events = mutableListOf<PinCreateEvent>().also { list -> viewEvents.observeForever { list += it } }
        onPinUpdated("2580")
        onPinUpdated("2580")
        waitUntil { events.lastOrNull() is PinCreateEvent.ShowFingerprint }
        onSetBiometric(false)
    }

    /**
     * The AuthActivity that the launcher starts once the client is in (past the electronic-documents agreement where
     * the server still asks for it, signed with the client's [code]), made visible and drawn.
     */
    fun UnauthRegistrationActivity.enterApp(code: String = "4321"): AuthActivity {
        val launcher = this
        val host = launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        var main: Intent? = null
        waitUntil(30_000) {
            if (host.navController.currentDestination?.id == R.id.agreementFragment && host.childFragmentManager.fragments.last().view != null) {
                // the screen's button, then the code
                host.childFragmentManager.fragments.last().let { it.javaClass.getDeclaredMethod("onAcceptClicked").apply { isAccessible = true }.invoke(it) }
                launcher.confirmWithCode(code)
            }
            main = shadowOf(launcher).nextStartedActivity
            main?.component?.className == AuthActivity::class.java.name
        }
        return open(AuthActivity::class.java, main!!).also { auth ->
            auth.makeShown()
            waitUntil(30_000) { auth.tabScreen().view?.isLaidOut == true }
        }
    }

    /** Attaches the activity to its window and makes it visible as visible() does, without its unbounded idle(). */
    fun Activity.makeShown() {
        ReflectionHelpers.setField(this, "mDecor", window.decorView)
        ReflectionHelpers.callInstanceMethod<Any>(this, "makeVisible")
    }

    /**
     * Ends the app's process as the system does, leaving what it stored: its activities close and the signed-in
     * account it held in memory is gone. The next launch starts as a new process would, with the client's PIN stored.
     */
    fun endProcess() {
        opened.forEach { it.close() }
        opened.clear()
        AccountHolder.clearAccount()
    }

    /** The screen the signed-in zone shows now (the tab's root or a screen opened over it). */
    fun AuthActivity.tabScreen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /** Taps a tab of the bottom bar, and returns its screen once it is laid out. */
    fun AuthActivity.tab(tab: NavigationState): Fragment {
        when (tab) {
            NavigationState.MAIN -> showMain()
            NavigationState.SHOWCASE -> showShowcase()
            NavigationState.NEWS -> showNews()
            NavigationState.HISTORY -> showHistory()
            NavigationState.SUPPORT -> showSupport()
        }
        waitUntil(30_000) { tabScreen().run { view?.isLaidOut == true && isResumed } }
        return tabScreen()
    }

    /** The fragment of type [T] the activity shows, at any depth (a screen, a sheet or a dialog), once it is there. */
    inline fun <reified T : Fragment> FragmentActivity.showing(timeoutMs: Long = 30_000): T = showing(T::class.java, timeoutMs)

    fun <T : Fragment> FragmentActivity.showing(type: Class<T>, timeoutMs: Long = 30_000): T {
        fun FragmentManager.find(): T? = fragments.firstNotNullOfOrNull {
            if (type.isInstance(it) && it.view != null) type.cast(it) else it.childFragmentManager.find()
        }
        var found: T? = null
        waitUntil(timeoutMs) { supportFragmentManager.find().also { found = it } != null }
        return found!!
    }
}

/** Attaches the activity to its window as visible() does, without its unbounded idle(). */
fun Activity.makeShown() {
    ReflectionHelpers.setField(this, "mDecor", window.decorView)
    ReflectionHelpers.callInstanceMethod<Any>(this, "makeVisible")
    waitUntil { window.decorView.isLaidOut }
}

/**
 * Ends the background work of the test's process (its app's scope, and appScope, which in this JVM is still the first
 * test's app's): cancelled, work that runs goes on until its next suspension, with Koin still there.
 */
fun endBackgroundWork() {
    val work = listOf((RuntimeEnvironment.getApplication() as AppScope).applicationScope, appScope).map { it.coroutineContext.job }
    work.forEach { it.cancelChildren() }
    waitUntil { work.all { it.children.none() } }
}

/** Draws the activity's window and saves it as target/<name>.png. */
fun Activity.saveScreen(name: String) = window.decorView.save(name)

/** The window on top of all (a sheet's or a dialog's over its activity's). Robolectric draws no window by itself. */
fun topWindow(): View = ReflectionHelpers.getField<List<View>>(
    Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null), "mViews",
).last()

/** Draws the view and saves it as target/<name>.png. */
fun View.save(name: String) {
    val shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(shot))
    File("target/$name.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * The Compose nodes the view shows, in the order it lays them out, laid out as its next frame would (Robolectric draws
 * no frame by itself, and Compose lays out a change as it draws); [merged], as a person reads them (a row that takes a
 * tap holds its texts).
 */
fun View.composeNodes(merged: Boolean = true): List<SemanticsNode> = when (this) {
    is RootForTest -> measureAndLayoutForTest().let { if (merged) semanticsOwner.rootSemanticsNode else semanticsOwner.unmergedRootSemanticsNode }.tree()
    is ViewGroup -> children.flatMap { it.composeNodes(merged) }.toList()
    else -> emptyList()
}

private fun SemanticsNode.tree(): List<SemanticsNode> = listOf(this) + children.flatMap { it.tree() }

/** Whether the view's Compose content, if it has any, shows a node beside its roots. */
private fun View.composed(): Boolean = composeNodes(merged = false).let { nodes -> nodes.isEmpty() || nodes.any { it.parent != null } }

/** The texts a Compose node shows. */
val SemanticsNode.texts: List<String> get() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The texts the view shows, in the order it lays them out: its visible text views' and its Compose content's. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is RootForTest -> composeNodes(merged = false).flatMap { it.texts }
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> children.flatMap { it.texts() }.toList()
    else -> emptyList()
}

/** The view model a displayed screen made for itself (the provider hands back the one it holds). */
inline fun <reified T : ViewModel> Fragment.vm(): T = ViewModelProvider(this)[T::class.java]

/** FileProvider keeps its roots per authority for the process, and each Robolectric test has its own data directory. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/**
 * Runs the main looper until the condition holds; the app's background work goes on meanwhile. Tasks run a bounded
 * number at a time (idle() never returns while a screen's animation keeps posting frames).
 */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    val looper = shadowOf(Looper.getMainLooper())
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        repeat(50) { if (!looper.isIdle || looper.nextScheduledTaskTime.toMillis() > 0) looper.runOneTask() }
        Thread.sleep(20)
    }
}

/** Runs the main looper for [ms] while the app's background work goes on (its answers arrive, its screens draw). */
fun runLooperFor(ms: Long) {
    val end = System.currentTimeMillis() + ms
    waitUntil(ms + 1_000) { System.currentTimeMillis() >= end }
}
