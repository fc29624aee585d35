/*
 * Reads and writes ServiceErrorWrapper with Moshi, using one string adapter for the single
 * serviceError field. fromJson skips unknown keys and requires the key to be present and non-null,
 * so an empty object or an explicit null value ends in a JsonDataException from Moshi's Util
 * helpers. toJson writes the single field.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATED_MODIFIER")
class ServiceErrorWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceErrorWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("serviceError")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "serviceError")

    override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ServiceErrorWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): ServiceErrorWrapper {
        var serviceError: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, before the rest of the object is read.
                0 -> serviceError = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "serviceError", "serviceError", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after endObject; a key that never appeared leaves serviceError null, and it is
        // reported as missing rather than as null.
        return ServiceErrorWrapper(serviceError = serviceError ?: throw Util.missingProperty(
                "serviceError", "serviceError", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ServiceErrorWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceError")
        stringAdapter.toJson(writer, value_.serviceError)
        writer.endObject()
    }
}
