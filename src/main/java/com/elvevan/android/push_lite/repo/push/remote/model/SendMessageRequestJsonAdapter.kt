/*
 * Maps SendMessageRequest to and from a JSON object with the keys deviceAddress, content and
 * systemType, using one Moshi adapter per value type. fromJson fills nullable locals in whatever
 * key order arrives and skips unknown keys. After endObject it requires all three values before
 * building the request. toJson writes the keys in a fixed order and refuses a null request.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "content",
      "systemType")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter<DeviceAddressWrapper>(DeviceAddressWrapper::class.java, emptySet(),
      "deviceAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "content")

  /**
   * This adapter serves the JSON key systemType, while errors raised for it name the Kotlin
   * property isSystemMessage.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isSystemMessage")

  /**
   * 40 is the exact length: 21 for the prefix, 18 for SendMessageRequest and 1 for the closing
   * bracket.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SendMessageRequest").append(')') }

  override fun fromJson(reader: JsonReader): SendMessageRequest {
    var deviceAddress: DeviceAddressWrapper? = null
    var content: String? = null
    var isSystemMessage: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
        1 -> content = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("content", "content", reader)
        // Key index 2 is systemType, and a null there is reported against the property
        // isSystemMessage together with that key.
        2 -> isSystemMessage = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isSystemMessage", "systemType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only deviceAddress and content leaves isSystemMessage null, so
    // missingProperty throws before any request is built.
    return SendMessageRequest(
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        isSystemMessage = isSystemMessage ?: throw Util.missingProperty("isSystemMessage",
            "systemType", reader)
    )
  }

  /**
   * Passing null throws NullPointerException; callers that need a JSON null must wrap this adapter
   * with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SendMessageRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("systemType")
    booleanAdapter.toJson(writer, value_.isSystemMessage)
    writer.endObject()
  }
}
