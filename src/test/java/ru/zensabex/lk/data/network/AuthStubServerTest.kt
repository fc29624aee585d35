/*
 * Runs the sign-in network code against the stub server: a Retrofit AuthApi with the app's Json
 * settings feeds ResponseConverter, which turns bodies into accounts or throws ApiError. The
 * stub's clock reads the mutable now, so a test can age tokens by moving it. Koin must hold the
 * Json before any call. After each test it is stopped, and the server and the shared AccountHolder
 * are shut down and cleared with it.
 */
package ru.zensabex.lk.data.network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.auth.AccountHolder
import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.domain.repository.EventRepositoryImpl
import stubs.server.StubServer
import stubs.server.auth.AuthPart
import stubs.server.texts.TextsPart

/** The network layer of sign-in (AuthApi, its DTOs, ResponseConverter, TokenUpdaterInterceptor) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthStubServerTest {
    private var now = System.currentTimeMillis()
    /**
     * The clock lambda reads now on every call, so adding to now expires tokens the server has
     * already issued.
     */
    private val auth = AuthPart(clock = { now })
    private val server = StubServer(listOf(auth, TextsPart(auth)), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    /**
     * ResponseConverter returns the parsed body or throws the ApiError that ErrorConverter reads
     * from an error body; the logger discards its output.
     */
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AuthApi::class.java)

    @Before
    fun koin() {
        // Koin serves the same Json to code that looks it up through Koin.
        startKoin { modules(module { factory { json } }) }
    }

    @After
    fun tearDown() {
        // Koin refuses a second start while one is running, so each test stops it; AccountHolder
        // is shared across tests and is cleared too.
        stopKoin()
        server.shutdown()
        AccountHolder.clearAccount()
    }

    /**
     * Logs in as the seeded user with the password grant; code is the one-time code, null on the
     * first step.
     */
    private suspend fun login(code: String?, password: String = "Invest2024!"): AuthAccountInfo =
        converter.convert(api.login(password, "password", login = "ivanov.ii", code = code))

    @Test
    fun loginAsksForTheCodeThenOpensASessionFromTheToken() = runBlocking {
        // The first step without a code is answered with OtpRequired instead of an account.
        val noCode = runCatching { login(code = null) }.exceptionOrNull()
        assertTrue(noCode is ApiError.OtpRequired)

        val account = login(code = "4321")
        assertEquals("Иванов", account.investor.lastName)
        assertEquals(Login("ivanov.ii"), account.login)
        assertEquals("CRM-77001", account.crmId)
        assertTrue(account.refreshToken.value.isNotEmpty())
    }

    @Test
    fun errorBodiesMapToApiErrors() = runBlocking {
        // A wrong code comes back as a CommonError carrying the server's code and message, while a
        // wrong password maps to BadCredentials.
        val wrongCode = runCatching { login(code = "0000") }.exceptionOrNull()
        assertTrue(wrongCode is ApiError.CommonError)
        assertEquals("OTC_INVALID", (wrongCode as ApiError.CommonError).code)
        assertEquals("Неверный код подтверждения", wrongCode.message)

        val wrongPassword = runCatching { login(code = "4321", password = "nope") }.exceptionOrNull()
        assertTrue(wrongPassword is ApiError.Auth.BadCredentials)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val account = login(code = "4321")
        // After the refresh, the test expects a new account in AccountHolder and its refresh token
        // in credentials.
        AccountHolder.account = account
        val credentials = Credentials()
        val client = OkHttpClient.Builder().addInterceptor(
            TokenUpdaterInterceptor(Refresher(), EventRepositoryImpl(), AccountHolder, UpdateAccountInfoInteractor(AccountHolder, credentials))
        ).build()
        now += 301_000 // past the seeded 300 s token life

        // With the access token aged out, a 200 here means the interceptor obtained a new token
        // and repeated the request.
        val response = client.newCall(Request.Builder().url(server.url + "news-platform/texts").build()).execute()

        assertEquals(200, response.code)
        val renewed = AccountHolder.account as AuthAccountInfo
        assertNotEquals(account.accessToken, renewed.accessToken)
        assertEquals(renewed.refreshToken.value, credentials.getRefreshToken())
        // the refresh spent the old refresh token
        val reused = api.refreshToken(account.refreshToken.value)
        assertEquals(401, reused.code())
    }

    /** The refresh call the interceptor makes, over AuthApi; it is the only one this test reaches. */
    private inner class Refresher : AuthRepository {
        override suspend fun getAccountByRefreshToken(token: String, isPinAuth: Boolean): AuthAccountInfo =
            converter.convert(api.refreshToken(token))
        /**
         * Each of these throws, so a call the interceptor should not make fails the test.
         */
        override suspend fun getAccessTokenByJwt(jwt: Jwt): JwtAccountInfo = error("not used")
        override suspend fun getAccountByLogin(login: Login, password: String, code: String?): AuthAccountInfo = error("not used")
        override suspend fun getAccountByPhone(phone: MobilePhone, password: String, code: String?): AuthAccountInfo = error("not used")
        override suspend fun getUnauthAccessToken(): AccountInfo = error("not used")
    }

    /**
     * Keeps the refresh token in memory so the test can read what the refresh saved; every other
     * member returns a fixed answer or does nothing.
     */
    private class Credentials : AuthCredentialRepository {
        private var token: String? = null
        override fun checkPin(pin: String) = false
        override fun clearRemoveSimpleAuthCredentials() = Unit
        override fun getBiometricState() = BiometricState.values().first()
        override fun getRefreshToken() = token
        override fun isFingerprintConfirmed() = false
        override fun isPincodeAuthAvailable() = false
        override fun savePin(pin: String) = Unit
        override fun savePinAuth(pin: String, token: String) = Unit
        override fun setFingerprintConfirmed(value: Boolean) = Unit
        override fun setRefreshToken(token: String?) { this.token = token }
    }
}
