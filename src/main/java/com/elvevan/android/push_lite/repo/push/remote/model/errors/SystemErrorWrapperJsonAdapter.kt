/*
 * Reads and writes a JSON object whose only known key, systemError, holds a nested error object.
 * The nested object is handed to the SystemErrorDto adapter that Moshi resolves at construction.
 * fromJson skips any other keys and requires systemError to be present and non-null. It builds the
 * wrapper only after endObject. toJson writes the inner DTO back under the same key.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SystemErrorWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemErrorWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("systemError")

  /**
   * The inner adapter is resolved once here and reused for every read and write.
   */
  private val systemErrorDtoAdapter: JsonAdapter<SystemErrorDto> =
      moshi.adapter(SystemErrorDto::class.java, emptySet(), "systemError")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SystemErrorWrapper").append(')') }

  override fun fromJson(reader: JsonReader): SystemErrorWrapper {
    var systemError: SystemErrorDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The inner adapter consumes the whole nested object, so the loop resumes at the next
        // outer key.
        0 -> systemError = systemErrorDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemError", "systemError", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty, while an explicit null was already rejected inside the
    // loop.
    return SystemErrorWrapper(
        systemError = systemError ?: throw Util.missingProperty("systemError", "systemError", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SystemErrorWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("systemError")
    systemErrorDtoAdapter.toJson(writer, value_.systemError)
    writer.endObject()
  }
}
