package ru.zensabex.lk.presentation

import android.app.Application
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.domain.value_object.Login
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.auth.AccountHolder
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.core.domain.BuildConfigProvider
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.AppScope
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.di.getAllKoinModules
import stubs.server.Part
import stubs.server.StubServer
import stubs.server.allParts
import stubs.server.auth.AuthPart

/** The application the tests run in; the app's start code reads its coroutine scope from AppMain.context, screens their build settings. */
class AuthFlowApp : Application(), AppScope, BuildConfigProvider {
    override val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    override val config: BuildConfig get() = KoinJavaComponent.get(BuildConfig::class.java)
    override val info: BuildInformation get() = BuildInfo
    override val eventUri: Uri? = null
}

/**
 * The app's own Koin modules (lk/di) against the stand-in backend on a free port: only the server
 * address the app reads from its build config is pointed at the test's server.
 */
class AuthFlowEnv(val auth: AuthPart = AuthPart(), first: List<Part> = emptyList()) {
    val server = StubServer(first + allParts(auth), port = 0).start()
    val app: Application = RuntimeEnvironment.getApplication()

    /** The PIN and token store; the app's own keeps them in the Android keystore, which Robolectric lacks. */
    val credentials = Credentials()

    init {
        // no account or cached store left by a test before
        AccountHolder.clearAccount()
        StoreFactory.clear()
        AppMain.context = app
        startKoin {
            androidContext(app)
            modules(getAllKoinModules() + module {
                single<BuildConfig> { Config(server.url) }
                single<AuthCredentialRepository> { credentials }
            })
        }
    }

    fun stop() {
        stopKoin()
        server.shutdown()
        AccountHolder.clearAccount()
        StoreFactory.clear()
    }

    /** Signs the seeded client in by login, password and SMS code, as the OTP step finishes it. */
    fun signIn(login: String = "ivanov.ii", password: String = "Invest2024!", code: String = "4321"): AuthAccountInfo =
        runBlocking {
            KoinJavaComponent.get<AuthRepository>(AuthRepository::class.java).getAccountByLogin(Login(login), password, code)
        }.also { KoinJavaComponent.get<UpdateAccountInfoInteractor>(UpdateAccountInfoInteractor::class.java)(it) }

    /** Runs the main looper until the condition holds (background calls reach the server meanwhile). */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    class Credentials : AuthCredentialRepository {
        var pin: String? = null
        private var token: String? = null
        private var finger = false
        override fun checkPin(pin: String) = pin == this.pin
        override fun clearRemoveSimpleAuthCredentials() { pin = null; token = null; finger = false }
        override fun getBiometricState() = BiometricState.UNAVAILABLE
        override fun getRefreshToken() = token
        override fun isFingerprintConfirmed() = finger
        override fun isPincodeAuthAvailable() = pin != null && token != null
        override fun savePin(pin: String) { this.pin = pin }
        override fun savePinAuth(pin: String, token: String) { this.pin = pin; this.token = token }
        override fun setFingerprintConfirmed(value: Boolean) { finger = value }
        override fun setRefreshToken(token: String?) { this.token = token }
    }

    private class Config(override val serverUrl: String) : BuildConfig {
        override val serverName = "stubs/server"
        override val cdnServerUrl = serverUrl
        override val useLocalFeatures = false
        override val showAnalytics = false
        override val features = emptyList<String>()
        override val isUserBlocked = false
        override val userScopes = ""
    }
}
