/*
 * Reads and writes SentAtDto as a JSON object with a single key and hands the number to Moshi's
 * long adapter. fromJson skips any other keys and fails if millis is absent or null. For example,
 * {"millis": 5, "tz": 1} yields millis 5, while {} throws missingProperty.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SentAtDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SentAtDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("millis")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "millis")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SentAtDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SentAtDto {
    var millis: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If millis appears twice, the later value overwrites the earlier one.
        0 -> millis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("millis", "millis",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentAtDto(
        millis = millis ?: throw Util.missingProperty("millis", "millis", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentAtDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("millis")
    // The key is always written with a number, because millis is a non-null Long.
    longAdapter.toJson(writer, value_.millis)
    writer.endObject()
  }
}
