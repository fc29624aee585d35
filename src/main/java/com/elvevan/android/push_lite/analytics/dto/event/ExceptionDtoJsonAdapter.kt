/*
 * Reads and writes ExceptionDto as a JSON object whose single values key is handled by a Moshi
 * list adapter for ValueDto. Because values has no default, no mask or reflective constructor is
 * needed. A null or missing list throws, and unknown keys are skipped.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ExceptionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExceptionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values")

  private val listOfValueDtoAdapter: JsonAdapter<List<ValueDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ValueDto::class.java), emptySet(),
          "values")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ExceptionDto").append(')') }

  override fun fromJson(reader: JsonReader): ExceptionDto {
    var values: List<ValueDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null here throws unexpectedNull; an absent key is caught afterward by
        // missingProperty.
        0 -> values = listOfValueDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)
      }
    }
    reader.endObject()
    return ExceptionDto(
        values = values ?: throw Util.missingProperty("values", "values", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExceptionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    // The values key is always written, since the property is non-null.
    listOfValueDtoAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
