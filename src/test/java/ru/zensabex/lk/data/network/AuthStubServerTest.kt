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
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.repository.AuthRepositoryImpl
import ru.zensabex.lk.domain.repository.EventRepositoryImpl
import stubs.server.StubServer
import stubs.server.auth.AuthPart
import stubs.server.texts.TextsPart

/** The auth layer (AuthApi, AuthRepositoryImpl, TokenUpdaterInterceptor) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthStubServerTest {
    private var now = System.currentTimeMillis()
    private val auth = AuthPart(clock = { now })
    private val server = StubServer(listOf(auth, TextsPart(auth)), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AuthApi::class.java)
    private val repository = AuthRepositoryImpl(api, converter, InMemoryCallCacheStorage)

    @Before
    fun koin() {
        startKoin { modules(module { factory { json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        AccountHolder.clearAccount()
    }

    @Test
    fun loginAsksForTheCodeThenOpensASessionFromTheToken() = runBlocking {
        val login = Login("ivanov.ii")
        val noCode = runCatching { repository.getAccountByLogin(login, "Invest2024!", null) }.exceptionOrNull()
        assertTrue(noCode is ApiError.OtpRequired)

        val account = repository.getAccountByLogin(login, "Invest2024!", "4321")
        assertEquals("Иванов", account.investor.lastName)
        assertEquals("CRM-77001", account.crmId)
        assertTrue(account.refreshToken.value.isNotEmpty())
    }

    @Test
    fun errorBodiesMapToApiErrors() = runBlocking {
        val login = Login("ivanov.ii")
        val wrongCode = runCatching { repository.getAccountByLogin(login, "Invest2024!", "0000") }.exceptionOrNull()
        assertTrue(wrongCode is ApiError.CommonError)
        assertEquals("OTC_INVALID", (wrongCode as ApiError.CommonError).code)
        assertEquals("Неверный код подтверждения", wrongCode.message)

        val wrongPassword = runCatching { repository.getAccountByLogin(login, "nope", "4321") }.exceptionOrNull()
        assertTrue(wrongPassword is ApiError.Auth.BadCredentials)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() = runBlocking {
        val account = repository.getAccountByLogin(Login("ivanov.ii"), "Invest2024!", "4321")
        AccountHolder.account = account
        val credentials = Credentials()
        val client = OkHttpClient.Builder().addInterceptor(
            TokenUpdaterInterceptor(repository, EventRepositoryImpl(), AccountHolder, UpdateAccountInfoInteractor(AccountHolder, credentials))
        ).build()
        now += 301_000 // past the seeded 300 s token life

        val response = client.newCall(Request.Builder().url(server.url + "news-platform/texts").build()).execute()

        assertEquals(200, response.code)
        val renewed = AccountHolder.account as AuthAccountInfo
        assertNotEquals(account.accessToken, renewed.accessToken)
        assertEquals(renewed.refreshToken.value, credentials.getRefreshToken())
        // the old refresh token was spent by the refresh
        val reused = runCatching { repository.getAccountByRefreshToken(account.refreshToken.value) }.exceptionOrNull()
        assertTrue(reused is ApiError.Auth.BadRefresh)
    }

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
