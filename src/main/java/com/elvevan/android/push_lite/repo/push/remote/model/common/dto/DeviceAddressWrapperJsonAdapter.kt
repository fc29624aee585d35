/*
 * Converts DeviceAddressWrapper to and from a one-field JSON object with Moshi. Reading matches
 * each name against a prebuilt options table and builds the wrapper only after the whole object is
 * consumed, while writing emits the single field through the same string adapter.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceAddressWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceAddressWrapper>() {
  /**
   * selectName returns 0 for deviceAddress and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceAddress")

  /**
   * Capacity 42 is the exact result length: 21 for the prefix, 20 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeviceAddressWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceAddressWrapper {
    var deviceAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here, and a repeated key overwrites the earlier value.
        0 -> deviceAddress = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeviceAddressWrapper(
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceAddressWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    stringAdapter.toJson(writer, value_.deviceAddress)
    writer.endObject()
  }
}
