/*
 * Reads and writes ReceivedRequest as a JSON object with the keys deviceAddress and
 * receivedMessageId, delegating each value to an adapter fetched from Moshi at construction.
 * fromJson collects values by key index into nullable locals, skips unknown keys and builds the
 * object only after endObject. toJson emits both keys in that fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReceivedRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceivedRequest>() {
  /**
   * selectName yields 0 for deviceAddress, 1 for receivedMessageId and -1 for anything else,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
      "receivedMessageId")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter<DeviceAddressWrapper>(DeviceAddressWrapper::class.java, emptySet(),
      "deviceAddress")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "receivedMessageId")

  /**
   * 37 is the exact length: 21 for the prefix, 15 for ReceivedRequest and 1 for the closing
   * bracket.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ReceivedRequest").append(')') }

  override fun fromJson(reader: JsonReader): ReceivedRequest {
    var deviceAddress: DeviceAddressWrapper? = null
    var receivedMessageId: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, naming both the property and the key, instead of
        // surfacing later as a missing property.
        0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
        1 -> receivedMessageId = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("receivedMessageId", "receivedMessageId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, so construction throws missingProperty, while an empty
    // JSON array still passes as an empty list.
    return ReceivedRequest(
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader),
        receivedMessageId = receivedMessageId ?: throw Util.missingProperty("receivedMessageId",
            "receivedMessageId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReceivedRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
    writer.name("receivedMessageId")
    listOfStringAdapter.toJson(writer, value_.receivedMessageId)
    writer.endObject()
  }
}
