package ru.zensabex.lk.autocomplete.rest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.lk.autocomplete.model.AddressContext
import ru.zensabex.lk.autocomplete.model.AddressSuggestionRequest
import ru.zensabex.lk.autocomplete.model.AddressSuggestionType
import ru.zensabex.lk.autocomplete.model.SuggestionDto
import ru.zensabex.lk.autocomplete.model.SuggestionRequest
import ru.zensabex.lk.autocomplete.model.SuggestionResponse

// The suggestion service is reached under the app's own server (servers.json, chosen in the dev settings).
private const val SUGGESTIONS_PATH = "suggestions/api/4_1/rs/"
private const val API_KEY = "DADATA_API_KEY_PLACEHOLDER"

/**
 * Client of the address, name, e-mail and FMS unit suggestion service. Every call posts a JSON
 * query and returns the service's suggestions; an error status throws.
 */
class RestClient(
    private val json: Json,
    private val client: OkHttpClient = OkHttpClient(),
    private val baseUrl: String = KoinJavaComponent.get<BuildConfig>(BuildConfig::class.java).serverUrl + SUGGESTIONS_PATH,
) {

    // part narrows a name suggestion to one part of the name (NAME, SURNAME, PATRONYMIC).
    suspend fun getSuggestion(text: String, count: Int, type: String, part: String?): List<SuggestionDto> =
        post("suggest/$type", json.encodeToString(SuggestionRequest.serializer(), SuggestionRequest(text, count, part?.let { listOf(it) })))

    suspend fun getFmsByCode(code: String, count: Int): List<SuggestionDto> =
        post("findById/fms_unit", json.encodeToString(SuggestionRequest.serializer(), SuggestionRequest(code, count)))

    // type bounds the suggestions to one level of the address; context puts the query in a city.
    suspend fun getAddressSuggestion(
        text: String,
        count: Int,
        type: AddressSuggestionType? = null,
        context: AddressContext? = null,
    ): List<SuggestionDto> {
        val bound = type?.let { mapOf("value" to it.bound) }
        val query = context?.city?.let { "$it $text" } ?: text
        val request = AddressSuggestionRequest(query, count, bound, bound)
        return post("suggest/address", json.encodeToString(AddressSuggestionRequest.serializer(), request))
    }

    private suspend fun post(path: String, body: String): List<SuggestionDto> = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(baseUrl + path)
            .header("Authorization", "Token $API_KEY")
            .header("Accept", "application/json")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            val content = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IllegalStateException("suggestions: HTTP ${response.code}")
            json.decodeFromString(SuggestionResponse.serializer(SuggestionDto.serializer()), content)
                .suggestions.orEmpty()
        }
    }
}
