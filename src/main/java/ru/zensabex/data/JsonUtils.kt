/*
 * Reified extensions on kotlinx Json that look up serializers in the instance's module, turning
 * values into JSON strings or OkHttp request bodies, and strings back into values.
 */
package ru.zensabex.data

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

inline fun <reified T> Json.createBody(body: T): RequestBody =
    encodeToString(serializersModule.serializer(), body)
        .toRequestBody("application/json".toMediaTypeOrNull())

inline fun <reified T> Json.toJsonFromModel(body: T): String = encodeToString(serializersModule.serializer(), body)

/**
 * The decode throws when the string isn't valid JSON for T.
 */
inline fun <reified T> Json.toModelFromJson(string: String): T = decodeFromString(serializersModule.serializer(), string)
