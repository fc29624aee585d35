/*
 * Reads and writes SyncMessagesWithEnrichmentRequest JSON. fromJson collects each known key into a
 * nullable local and skips unknown keys. Only after the object closes does it check that batchSize
 * and deviceAddress were seen, then it builds the request. toJson writes all six keys in a fixed
 * order. The delegate adapters are resolved once from Moshi at construction and reused on every
 * call.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SyncMessagesWithEnrichmentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SyncMessagesWithEnrichmentRequest>() {
  /**
   * selectName returns the position of the matched key, or -1 if none matches. The order here must
   * therefore match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batchSize", "deviceAddress",
      "latitude", "longitude", "sessionKey", "syncToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "batchSize")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

  /**
   * This one String adapter serves latitude, longitude, sessionKey and syncToken.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "latitude")

  /**
   * 55 = 21 for "GeneratedJsonAdapter(" + 33 for the type name + 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SyncMessagesWithEnrichmentRequest").append(')') }

  public override fun fromJson(reader: JsonReader): SyncMessagesWithEnrichmentRequest {
    // The locals start null so that a missing key can be told apart from a present one; batchSize
    // is boxed to allow this.
    var batchSize: Int? = null
    var deviceAddress: DeviceAddressWrapper? = null
    var latitude: String? = null
    var longitude: String? = null
    var sessionKey: String? = null
    var syncToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the adapter returns null for a required key that is present, parsing fails here at
        // once, naming the key, rather than later as a missing property.
        0 -> batchSize = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("batchSize", "batchSize", reader)
        1 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
        2 -> latitude = nullableStringAdapter.fromJson(reader)
        3 -> longitude = nullableStringAdapter.fromJson(reader)
        4 -> sessionKey = nullableStringAdapter.fromJson(reader)
        5 -> syncToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after endObject. For {"batchSize":5,"syncToken":null}, the
    // whole object is consumed first; deviceAddress is then still null, so missingProperty is
    // thrown.
    return SyncMessagesWithEnrichmentRequest(
        batchSize = batchSize ?: throw Util.missingProperty("batchSize", "batchSize", reader),
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader),
        latitude = latitude,
        longitude = longitude,
        sessionKey = sessionKey,
        syncToken = syncToken
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SyncMessagesWithEnrichmentRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batchSize")
    intAdapter.toJson(writer, value_.batchSize)
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
    writer.name("latitude")
    nullableStringAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableStringAdapter.toJson(writer, value_.longitude)
    writer.name("sessionKey")
    nullableStringAdapter.toJson(writer, value_.sessionKey)
    writer.name("syncToken")
    nullableStringAdapter.toJson(writer, value_.syncToken)
    writer.endObject()
  }
}
