/*
 * Checks how ResponseConverter turns Retrofit responses into domain values or into an ApiError,
 * with ErrorConverter reading error bodies and headers. Responses are built in memory. failed
 * wraps a body and optional headers into an error response, and errorOf runs convert and returns
 * the ApiError it throws. Each test then checks which ApiError subtype the body or the
 * www-authenticate challenge selects, and which fields that error carries.
 */
package ru.zensabex.data.network

import kotlinx.serialization.json.Json
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Response
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.dto.MoneyDto

class ResponseConverterTest {

    /**
     * Unknown keys are ignored and absent nullable fields are allowed, so partial error bodies
     * still parse.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true; explicitNulls = false }
    /**
     * The logger discards everything it is given.
     */
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })

    /**
     * headers are passed as alternating name and value strings, as headersOf expects.
     */
    private fun failed(code: Int, body: String, vararg headers: String): Response<MoneyDto> {
        val raw = okhttp3.Response.Builder()
            .code(code).message("error").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://localhost/api").build())
            .headers(headersOf(*headers))
            .build()
        return Response.error(body.toResponseBody("application/json".toMediaType()), raw)
    }

    /**
     * Any exception other than ApiError escapes and fails the test; returning without a throw
     * fails through the AssertionError.
     */
    private fun errorOf(response: Response<MoneyDto>): Throwable = try {
        converter.convert(response)
        throw AssertionError("no error thrown")
    } catch (e: ApiError) {
        e
    }

    @Test
    fun success_givesTheConvertedBody() {
        assertEquals(Money(10.0, Currency("RUB")), converter.convert(Response.success(MoneyDto(10.0, "RUB"))))
        // safeConvertList drops the item without an amount instead of failing the whole list.
        assertEquals(
            listOf(Money(1.0, Currency("RUB"))),
            converter.safeConvertList(Response.success(listOf(MoneyDto(1.0, "RUB"), MoneyDto(null, "RUB"))))
        )
    }

    @Test
    fun successWithoutBody_failsConversionButPassesConvertResult() {
        // convertResult accepts a 204 with no body, while convert must throw ConvertDtoException
        // mentioning "empty body".
        converter.convertResult(Response.success<MoneyDto>(204, null))
        try {
            converter.convert(Response.success<MoneyDto>(204, null))
            fail("an empty body converted")
        } catch (e: ConvertDtoException) {
            assertTrue(e.message.orEmpty().contains("empty body"))
        }
    }

    @Test
    fun errorBody_withDescription_isACommonErrorShownToTheUser() {
        val error = errorOf(failed(400, """{"code":"ALP-INV-001","description":"Недостаточно средств"}"""))

        assertTrue(error is ApiError.CommonError)
        assertEquals("ALP-INV-001", (error as ApiError.CommonError).code)
        assertEquals("Недостаточно средств", error.humanErrorMessage)
    }

    @Test
    fun errorBody_knownCodesMapToTheirErrors() {
        // Known codes pick the error type even without a description. For the 401, the
        // error_description field is read instead of code.
        assertTrue(errorOf(failed(400, """{"code":"ALP-SEC-057"}""")) is ApiError.TryRecoveryError)
        assertTrue(errorOf(failed(401, """{"error_description":"bad_credentials"}""")) is ApiError.Auth.BadCredentials)
        // The extra reissue_ttl field is carried into the error along with the description.
        val delay = errorOf(failed(400, """{"code":"OTC_REISSUE_DELAY","description":"Подождите","reissue_ttl":30}"""))
        assertEquals(30, (delay as ApiError.OtpReissueDelay).reissueTtl)
        assertEquals("Подождите", delay.humanErrorMessage)
    }

    @Test
    fun errorBody_knownCodesWithoutDescription_stillMapToTheirErrors() {
        assertTrue(errorOf(failed(400, """{"code":"ALP-SEC-107"}""")) is ApiError.CreatePassError107)
        assertTrue(errorOf(failed(400, """{"code":"ALP-SEC-108"}""")) is ApiError.CreatePassError108)
        assertTrue(errorOf(failed(422, """{"code":"APS-002"}""")) is ApiError.ResearchError02)
    }

    @Test
    fun otpChallengeInHeaders_winsOverTheBody() {
        // The header holds a Bearer challenge with comma-separated key="value" pairs. Its
        // OTC_REQUIRED code wins over the body's description, which leaves humanErrorMessage null.
        val error = errorOf(
            failed(401, """{"description":"x"}""", "www-authenticate", """Bearer code="OTC_REQUIRED", reissueTtl="45"""")
        )

        assertTrue(error is ApiError.OtpRequired)
        assertEquals(45, (error as ApiError.OtpRequired).reissueTtl)
        assertNull(error.humanErrorMessage)
    }

    @Test
    fun challengeEntriesWithoutAValue_areReadWithoutFailing() {
        // A challenge with no pairs at all falls back to the body's code and description.
        val bare = errorOf(failed(401, """{"code":"ALP-INV-001","description":"x"}""", "www-authenticate", "Bearer"))
        assertEquals("x", (bare as ApiError.CommonError).humanErrorMessage)

        // A quoted value that contains a comma must not split the pairs, so reissueTtl still reads
        // as 45.
        val otp = errorOf(
            failed(401, "{}", "www-authenticate", """Bearer code="OTC_REQUIRED", reissueTtl="45", error_description="a, b"""")
        )
        assertEquals(45, (otp as ApiError.OtpRequired).reissueTtl)
    }

    @Test
    fun unreadableErrorBody_isAJsonSyntaxErrorWithTheStatus() {
        // An HTML body cannot be read as JSON; the error message must carry the HTTP status in the
        // form "code:=502".
        val error = errorOf(failed(502, "<html>Bad gateway</html>"))

        assertTrue(error is ApiError.JsonSyntaxError)
        assertTrue(error.message.orEmpty().contains("code:=502"))
    }
}
