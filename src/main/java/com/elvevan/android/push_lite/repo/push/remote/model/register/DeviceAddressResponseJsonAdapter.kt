/*
 * Converts DeviceAddressResponse to and from a JSON object with the keys deviceAddress and
 * devicePubKey, passing each value to an adapter taken from the given Moshi instance. fromJson
 * reads the keys in any order into local nullable variables and checks the required field only
 * after the object closes. toJson writes both keys in a fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi [com.squareup.moshi.JsonAdapter]
 */
internal class DeviceAddressResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeviceAddressResponse>() {
  /**
   * The index order matters: selectName returns 0 for deviceAddress and 1 for devicePubKey, which
   * match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "devicePubKey")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddressWrapper")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "devicePubKey")

  override fun toString(): String = "GeneratedJsonAdapter(DeviceAddressResponse)"

  override fun fromJson(reader: JsonReader): DeviceAddressResponse {
    var deviceAddressWrapper: DeviceAddressWrapper? = null
    var devicePubKey: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null here fails at once, while a missing deviceAddress key is caught
        // after endObject.
        0 -> deviceAddressWrapper = deviceAddressWrapperAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceAddressWrapper", "deviceAddress", reader)
        1 -> devicePubKey = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields in the JSON do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the later value wins, and devicePubKey stays null when it is absent.
    return DeviceAddressResponse(
        deviceAddressWrapper = deviceAddressWrapper ?: throw
            Util.missingProperty("deviceAddressWrapper", "deviceAddress", reader),
        devicePubKey = devicePubKey
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceAddressResponse?) {
    // A null value is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddressWrapper)
    writer.name("devicePubKey")
    nullableStringAdapter.toJson(writer, value_.devicePubKey)
    writer.endObject()
  }
}
