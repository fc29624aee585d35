/*
 * Converts a JSON object with string fields errorCode and errorDescription to and from
 * SystemErrorDto through Moshi's streaming reader and writer. fromJson matches each key against a
 * prebuilt options table and keeps values in locals. It builds the DTO only after the object
 * closes, and both fields must be present and non-null. toJson writes the two fields in a fixed
 * order and rejects a null value.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemErrorDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SystemErrorDto>() {
  /**
   * selectName returns an index in this order: 0 for errorCode, 1 for errorDescription, and -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorDescription")

  /**
   * One String adapter serves both fields, because both are plain strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "errorCode")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SystemErrorDto").append(')') }

  override fun fromJson(reader: JsonReader): SystemErrorDto {
    var errorCode: String? = null
    var errorDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here through unexpectedNull. A key that is absent fails
        // later, at construction.
        0 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "errorCode", reader)
        1 -> errorDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "errorDescription", "errorDescription", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, so hasNext
          // stays correct.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key keeps its last value; for example, {"errorCode":"a","errorCode":"b"} yields
    // "b".
    return SystemErrorDto(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        errorDescription = errorDescription ?: throw Util.missingProperty("errorDescription",
            "errorDescription", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SystemErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.name("errorDescription")
    stringAdapter.toJson(writer, value_.errorDescription)
    writer.endObject()
  }
}
