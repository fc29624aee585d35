/*
 * Signs in by phone against the stub server in two steps. AuthRepositoryImpl's first call without
 * a code fails with OtpRequired, whose reissue time and phone build the AuthSecureAction. The
 * executor built from that action then requests the code and submits it. The repository sits on a
 * Retrofit AuthApi and ResponseConverter with the app's Json settings, which Koin must also hold
 * while the test runs.
 */
package ru.zensabex.lk.domain.auth

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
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
import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.AuthApi
import ru.zensabex.lk.data.repository.AuthRepositoryImpl
import stubs.server.StubServer
import stubs.server.auth.AuthPart

/** Sign-in by phone: the server asks for the SMS code, and the OTP step's executor signs in with it. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginOtpTest {
    private val server = StubServer(listOf(AuthPart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AuthApi::class.java)

    // a phone sign-in never reaches the call caches
    private val noCache = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CallCacheStorage::class.java)) { _, _, _ ->
        error("not used")
    } as CallCacheStorage
    private val repository = AuthRepositoryImpl(api, converter, noCache)

    @Before
    fun koin() {
        // Koin holds the Json for code that resolves it through Koin; tearDown stops Koin and the
        // server.
        startKoin { modules(module { factory { json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun phoneLoginAsksForTheSmsCodeThenSignsInWithIt() = runBlocking {
        val credentials = Credentials.ByPhone(MobilePhone("9161234567"), "Invest2024!")
        // A null code makes the server demand one; the cast fails the test if anything else comes
        // back.
        val otp = runCatching { repository.getAccountByPhone(credentials.phone, credentials.password, null) }
            .exceptionOrNull() as ApiError.OtpRequired
        val action = AuthSecureAction(credentials, otp.reissueTtl, otp.phone)
        val executor = AuthSecureActionExecutor(action.credentials, action.reissueTtl, action.phone, repository)

        // requestCode returns a pair whose first value is 60 for this stub.
        assertEquals(60, executor.requestCode(resendCode = false).first)
        // A wrong code makes the executor throw CommonError rather than return a result.
        val wrong = runCatching { executor.action("0000") }.exceptionOrNull()
        assertTrue(wrong is ApiError.CommonError)

        // The right code yields the signed-in account together with the credentials it was built
        // from.
        val result = executor.action("4321") as AuthSecureActionResult
        assertEquals("Иванов", result.account.investor.lastName)
        assertEquals(credentials, result.credentials)
        assertTrue(result.account.refreshToken.value.isNotEmpty())
    }
}
