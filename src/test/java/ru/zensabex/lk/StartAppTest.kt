package ru.zensabex.lk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import stubs.server.StubServer
import stubs.server.allParts

/**
 * The program as a whole, in Robolectric: AppMain starts Koin with every module and the start-up work against
 * stubs/server, and the launcher opens the screen GetStartScreenInteractor picks (onboarding on a first start).
 * The first screen is saved to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppMain::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    companion object {
        private lateinit var server: StubServer

        // before the application is created, so its start-up work finds the server
        @BeforeClass @JvmStatic
        fun startServer() {
            AndroidKeyStoreStandIn.install()
            forgetFileProviderRoots()
            server = StubServer(allParts()).start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }

    @After
    fun tearDown() {
        stopKoin()
        forgetFileProviderRoots()
    }

    @Test
    fun appMainStartsKoinThenTheStartUpWork() {
        // Koin holds the app's definitions, and the start-up work brought the server's texts into LL
        get<AppContext>(AppContext::class.java)
        waitUntil { LL.promo_finished == "Инвест-игра окончена" }
    }

    @Test
    fun theLauncherOpensOnboardingOnAFirstStart() {
        Robolectric.buildActivity(UnauthRegistrationActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertEquals(R.id.splashFragment, host.navController.graph.startDestinationId)
            waitUntil(30_000) { host.navController.currentDestination?.id == R.id.OnboardingPhoneFragment }

            val screen = activity.window.decorView
            val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(shot))
            File("target/start-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}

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
