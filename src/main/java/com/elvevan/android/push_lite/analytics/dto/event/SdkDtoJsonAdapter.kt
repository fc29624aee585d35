/*
 * Reads and writes SdkDto as a JSON object with two required string keys, name and version. One
 * string adapter handles both fields. fromJson ignores unknown keys and throws for a null or
 * absent value; toJson writes name first and then version.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SdkDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SdkDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "name"
    )

    /**
     * Keys may come in any order, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SdkDto? {
        var name: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "name", reader
                )

                // An explicit null throws at once, while an absent key is caught only after the
                // loop, so the two errors are distinct.
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "version",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values are checked here, so an object lacking either key never builds an SdkDto.
        return SdkDto(
            name ?: throw Util.missingProperty("name", "name", reader),
            version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SdkDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    /**
     * The capacity 28 matches the output: 21 characters for GeneratedJsonAdapter(, 6 for SdkDto
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("SdkDto").append(')')
    }
}
