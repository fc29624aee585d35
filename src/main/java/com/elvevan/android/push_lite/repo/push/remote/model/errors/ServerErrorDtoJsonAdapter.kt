/*
 * Converts ServerErrorDto to and from JSON with Moshi, delegating each field to a nullable adapter
 * looked up once at construction. fromJson matches the two known keys through the options table,
 * skips any other key, and builds the DTO with null for keys that are absent or null, so an empty
 * object yields both fields null. If a key repeats, its last value wins. toJson emits both fields
 * in a fixed order, handing null values to the field adapters.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATED_MODIFIER")
class ServerErrorDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerErrorDto>() {
    /**
     * Position in this list decides the selectName results: 0 means serviceError and 1 means
     * systemError.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceError", "systemError")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "serviceError"
    )
    private val nullableSystemErrorDtoAdapter: JsonAdapter<SystemErrorDto?> = moshi.adapter(
        SystemErrorDto::class.java,
        emptySet(), "systemError"
    )

    override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ServerErrorDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ServerErrorDto {
        var serviceError: String? = null
        var systemError: SystemErrorDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serviceError = nullableStringAdapter.fromJson(reader)
                1 -> systemError = nullableSystemErrorDtoAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, both the name and its whole value must be consumed so
                    // the reader is left at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServerErrorDto(
                serviceError = serviceError,
                systemError = systemError
                )
    }

    override fun toJson(writer: JsonWriter, value_: ServerErrorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceError")
        nullableStringAdapter.toJson(writer, value_.serviceError)
        writer.name("systemError")
        nullableSystemErrorDtoAdapter.toJson(writer, value_.systemError)
        writer.endObject()
    }
}
