/*
 * Turns a failed Retrofit response into an ApiError. The error body is parsed as ErrorDto JSON,
 * and an error from headerErrorConvert wins over the body's own conversion. Malformed JSON yields
 * JsonSyntaxError carrying the status message, code and URL, while any other exception becomes
 * UnknownError.
 */
package ru.zensabex.data.network

import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.Response

internal class ErrorConverter(private val json: Json) {
    fun convert(response: Response<*>): ApiError {
        try {
            // A missing error body becomes an empty string, which fails decoding and so ends in
            // JsonSyntaxError.
            val result = json.decodeFromString<ErrorDto>(
                response.errorBody()?.string() ?: ""
            )

            // An error described in the headers takes precedence over the body
            return headerErrorConvert(
                response.headers(),
                result.description,
            ) ?: result.convert()
        } catch (e: SerializationException) {
            return ApiError.JsonSyntaxError(getBeautifulText(response))
        } catch (e: Exception) {
            return ApiError.UnknownError(e)
        }
    }

    private fun getBeautifulText(response: Response<*>): String {
        val url = response.raw().request.url
        return "${response.message() ?: ""}, code:=${response.code()}, url:= $url"
    }
}
