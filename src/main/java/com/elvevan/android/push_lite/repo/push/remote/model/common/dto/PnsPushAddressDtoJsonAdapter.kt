/*
 * Converts PnsPushAddressDto to and from a two-field JSON object with Moshi. Both fields are
 * strings, so one string adapter, fetched once at construction, reads and writes both.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PnsPushAddressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PnsPushAddressDto>() {
  /**
   * Option order fixes the indexes: pns is 0, pnsPushAddress is 1, and unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pns", "pnsPushAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pns")

  /**
   * Capacity 39 matches the result: 21 prefix characters, 17 for the class name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PnsPushAddressDto").append(')') }

  /**
   * Keys may come in any order and extra keys are skipped, but both fields must be present and
   * non-null or a JsonDataException is thrown.
   */
  public override fun fromJson(reader: JsonReader): PnsPushAddressDto {
    var pns: String? = null
    var pnsPushAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pns = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pns", "pns", reader)
        1 -> pnsPushAddress = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pnsPushAddress", "pnsPushAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PnsPushAddressDto(
        pns = pns ?: throw Util.missingProperty("pns", "pns", reader),
        pnsPushAddress = pnsPushAddress ?: throw Util.missingProperty("pnsPushAddress",
            "pnsPushAddress", reader)
    )
  }

  /**
   * Null input is rejected rather than written as JSON null, and fields are written pns first,
   * then pnsPushAddress.
   */
  public override fun toJson(writer: JsonWriter, value_: PnsPushAddressDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pns")
    stringAdapter.toJson(writer, value_.pns)
    writer.name("pnsPushAddress")
    stringAdapter.toJson(writer, value_.pnsPushAddress)
    writer.endObject()
  }
}
