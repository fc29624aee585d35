/*
 * Converts PushReceivedRequest to and from a JSON object with the keys deviceAddress, lib and
 * serverMessageId. Each value is handed to a Moshi adapter that is looked up once when this
 * adapter is built. fromJson reads the keys in any order and keeps each match in a nullable local.
 * It builds the object only after endObject, so both a JSON null and a missing key throw. toJson
 * writes the three keys in a fixed order and rejects a null request.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushReceivedRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushReceivedRequest>() {
  /**
   * Indices here are what selectName returns: 0 for deviceAddress, 1 for lib, 2 for
   * serverMessageId, and -1 for any other key, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "lib",
      "serverMessageId")

  /**
   * The JSON key deviceAddress feeds the Kotlin property deviceAddressWrapper, so the
   * unexpectedNull and missingProperty calls below pass both names to keep errors traceable.
   */
  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter<DeviceAddressWrapper>(DeviceAddressWrapper::class.java, emptySet(),
      "deviceAddressWrapper")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "lib")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "serverMessageId")

  /**
   * Capacity 41 is the exact result length: 21 characters for the prefix, 19 for
   * PushReceivedRequest and 1 for the closing bracket.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PushReceivedRequest").append(')') }

  override fun fromJson(reader: JsonReader): PushReceivedRequest {
    var deviceAddressWrapper: DeviceAddressWrapper? = null
    var lib: String? = null
    var serverMessageId: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        0 -> deviceAddressWrapper = deviceAddressWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceAddressWrapper", "deviceAddress", reader)
        1 -> lib = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lib", "lib", reader)
        2 -> serverMessageId = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("serverMessageId", "serverMessageId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PushReceivedRequest(
        deviceAddressWrapper = deviceAddressWrapper ?: throw Util.missingProperty("deviceAddressWrapper", "deviceAddress", reader),
        lib = lib ?: throw Util.missingProperty("lib", "lib", reader),
        serverMessageId = serverMessageId ?: throw Util.missingProperty("serverMessageId",
            "serverMessageId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushReceivedRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddressWrapper)
    writer.name("lib")
    stringAdapter.toJson(writer, value_.lib)
    writer.name("serverMessageId")
    listOfStringAdapter.toJson(writer, value_.serverMessageId)
    writer.endObject()
  }
}
