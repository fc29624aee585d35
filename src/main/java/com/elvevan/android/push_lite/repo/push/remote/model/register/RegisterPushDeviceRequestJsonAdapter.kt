/*
 * Converts RegisterPushDeviceRequest to and from a JSON object with the keys deviceAddress and
 * pushDeviceInfo, each handled by an adapter taken from the given Moshi instance. Unlike the
 * response adapter, this one makes the address optional and the device info required. fromJson
 * collects the values in any order and builds the object after endObject. toJson writes both keys
 * in the same fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushDeviceInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi [com.squareup.moshi.JsonAdapter]
 */
internal class RegisterPushDeviceRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterPushDeviceRequest>() {
  /**
   * selectName returns 0 for deviceAddress and 1 for pushDeviceInfo, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "pushDeviceInfo")

  private val nullableDeviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper?> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

  private val pushDeviceInfoDtoAdapter: JsonAdapter<PushDeviceInfoDto> =
      moshi.adapter(PushDeviceInfoDto::class.java, emptySet(), "pushDeviceAnalyticsInfoDto")

  override fun toString(): String = "GeneratedJsonAdapter(RegisterPushDeviceRequest)"

  override fun fromJson(reader: JsonReader): RegisterPushDeviceRequest {
    var deviceAddress: DeviceAddressWrapper? = null
    var pushDeviceAnalyticsInfoDto: PushDeviceInfoDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null or missing deviceAddress is allowed and leaves the constructor argument null.
        0 -> deviceAddress = nullableDeviceAddressWrapperAdapter.fromJson(reader)
        // An explicit null for pushDeviceInfo throws at once; a missing key throws below as a
        // missing property.
        1 -> pushDeviceAnalyticsInfoDto = pushDeviceInfoDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pushDeviceAnalyticsInfoDto", "pushDeviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped with their values, so the loop keeps going.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the JSON {"deviceAddress":null} passes the loop but throws here because
    // pushDeviceInfo was never set.
    return RegisterPushDeviceRequest(
        deviceAddress = deviceAddress,
        pushDeviceAnalyticsInfoDto = pushDeviceAnalyticsInfoDto ?: throw
            Util.missingProperty("pushDeviceAnalyticsInfoDto", "pushDeviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterPushDeviceRequest?) {
    // A null request is rejected, because the object itself cannot be written as null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    // The deviceAddress key is always written, even when its value is null.
    nullableDeviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
    writer.name("pushDeviceInfo")
    pushDeviceInfoDtoAdapter.toJson(writer, value_.pushDeviceAnalyticsInfoDto)
    writer.endObject()
  }
}
