package ru.zensabex.lk

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import kotlinx.serialization.json.jsonPrimitive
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.containers.unauth.UnauthRegistrationActivity
import ru.zensabex.lk.presentation.login.LoginViewModel
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.presentation.otp.ActionState
import ru.zensabex.lk.presentation.otp.OtpFragment
import ru.zensabex.lk.presentation.otp.OtpViewModel
import ru.zensabex.lk.presentation.pincode.create.PinCreateEvent
import ru.zensabex.lk.presentation.pincode.create.PinCreateViewModel
import ru.zensabex.lk.presentation.registrationV2.phone.OnboardingPhoneViewModel
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory
import stubs.server.StubServer
import stubs.server.allParts
import stubs.server.dashboard.DashboardPart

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
        private val parts = allParts()
        private lateinit var server: StubServer

        // before the application is created, so its start-up work finds the server
        @BeforeClass @JvmStatic
        fun startServer() {
            AndroidKeyStoreStandIn.install()
            forgetFileProviderRoots()
            server = StubServer(parts).start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.shutdown()
    }

    /** the activities a test opened; closed after it, so no screen of it goes on taking the process's pending link */
    private val opened = mutableListOf<ActivityController<*>>()

    /** Starts an activity as setup() does, less visible(): its idle() never returns while the screen animates. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.create().start().postCreate(null).resume().get()

    @After
    fun tearDown() {
        opened.forEach { it.close() }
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

    @Test
    fun aRegistrationLinkOpensOnboardingWithItsProduct() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("ru.zensabex.lk://registration?ads=7"))
        val launcher = open(UnauthRegistrationActivity::class.java, link)
        val host = launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val registration = get<RegistrationRepository>(RegistrationRepository::class.java)
        waitUntil(30_000) {
            host.navController.currentDestination?.id == R.id.OnboardingPhoneFragment && registration.registrationProduct?.id == 7L
        }
    }

    @Test
    fun aClientSignsInByPhoneAndSmsCodeSetsAPinAndSeesTheirPortfolioOnTheMainTab() {
        val launcher = Robolectric.buildActivity(UnauthRegistrationActivity::class.java).also { opened += it }.setup().get()
        val host = launcher.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        fun shown(id: Int): Fragment {
            // the destination's screen, once its view (which makes its view model) is there
            waitUntil(30_000) { host.navController.currentDestination?.id == id && host.childFragmentManager.fragments.last().view != null }
            return host.childFragmentManager.fragments.last()
        }

        // the OTP screen the launcher starts for a result (after the update notice the server offers once): the code goes in
        fun confirmWithCode(code: String) {
            var request: ShadowActivity.IntentForResult? = null
            waitUntil {
                request = shadowOf(launcher).nextStartedActivityForResult
                request?.intent?.getFragmentFactory()?.createFragment() is OtpFragment
            }
            val otp = open(FragmentContainerActivity::class.java, request!!.intent)
            otp.supportFragmentManager.findFragmentById(android.R.id.content)!!.vm<OtpViewModel>().run {
                waitUntil { viewState.value!!.actionState is ActionState.Resend } // the code is sent, its resend timer runs
                updateCode(code)
                onActionClicked()
            }
            waitUntil { otp.isFinishing }
            shadowOf(launcher).receiveResult(request!!.intent, shadowOf(otp).resultCode, shadowOf(otp).resultIntent)
        }

        shown(R.id.OnboardingPhoneFragment).vm<OnboardingPhoneViewModel>().run {
            onPhoneChange("9161234567")
            onButtonClick()
        }
        // the phone is known: the login screen asks only for the password, then the SMS code
        shown(R.id.loginFragment).vm<LoginViewModel>().run {
            onPasswordChanged("Invest2024!")
            onLoginPressed()
        }
        confirmWithCode("4321")
        shown(R.id.PinCreateFragment).vm<PinCreateViewModel>().run {
            val events = mutableListOf<PinCreateEvent>().also { list -> viewEvents.observeForever { list += it } }
            onPinUpdated("2580")
            onPinUpdated("2580")
            // the fingerprint offer is declined
            waitUntil { events.lastOrNull() is PinCreateEvent.ShowFingerprint }
            onSetBiometric(false)
        }
        // the electronic-documents agreement is accepted (the screen's button) and signed with a code
        shown(R.id.agreementFragment).javaClass.getDeclaredMethod("onAcceptClicked").apply { isAccessible = true }
            .invoke(host.childFragmentManager.fragments.last())
        confirmWithCode("4321")
        var main: Intent? = null
        waitUntil {
            main = shadowOf(launcher).nextStartedActivity
            main?.component?.className == AuthActivity::class.java.name
        }

        val auth = open(AuthActivity::class.java, main!!)
        val tabs = auth.supportFragmentManager.findFragmentById(R.id.auth_host_fragment) as NavHostFragment
        waitUntil(30_000) { tabs.childFragmentManager.fragments.lastOrNull() is MainFragment }
        val portfolio = (tabs.childFragmentManager.fragments.last() as MainFragment).vm<MainViewModel>().userPortfolioState
        waitUntil(30_000) { portfolio.value is ClientPortfolioState.Show }
        // the client's funds as DashboardPart holds them
        val held = parts.filterIsInstance<DashboardPart>().single().funds.values.map { it.getValue("name").jsonPrimitive.content }
        assertEquals(held, (portfolio.value as ClientPortfolioState.Show).dashboard.funds.funds.map { it.name })
    }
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
