/*
 * Stores one nullable object as a JSON string in SharedPreferences, serving as a Kotlin property
 * delegate. Reads decode the string under the key with the given serializer, and writes encode the
 * value or remove the key on null.
 */
package ru.zensabex.lk.data.repository

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class JsonPreferenceProperty<DTO: Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val json: Json,
    private val serializer: KSerializer<DTO>,
): ReadWriteProperty<Any, DTO?> {
    /**
     * A missing key and a string that fails to decode both give null, so stale or malformed data
     * reads as absent instead of throwing.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): DTO? =
        preferences
            .getString(key, null)
            ?.runCatching { json.decodeFromString(serializer, this) }
            ?.getOrDefault(null)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: DTO?) =
        if (value == null) {
            // Null removes the key rather than storing text, so the next read sees a missing key;
            // apply() writes asynchronously.
            preferences
                .edit()
                .remove(key)
                .apply()
        } else {
            json
                .encodeToString(serializer, value)
                .let { data ->
                    preferences
                        .edit()
                        .putString(key, data)
                        .apply()
                }
        }
}
