/*
 * Reads and writes ResetCounterSyncRequest as JSON through Moshi, and hands the nested address to
 * the adapter Moshi supplies for DeviceAddressWrapper. Reading walks the object's keys once, keeps
 * the address and skips all other keys, then builds the request only after the object is closed.
 * Writing emits a one-key object and rejects a null request.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetCounterSyncRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResetCounterSyncRequest>() {

    /**
     * selectName returns the position in this list, so index 0 must stay the branch in fromJson
     * that reads the address.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("deviceAddress")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
        moshi.adapter(
            DeviceAddressWrapper::class.java,
            emptySet(),
            "deviceAddress",
        )

    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(")
            append("ResetCounterSyncRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ResetCounterSyncRequest {
        reader.beginObject()
        var deviceAddress: DeviceAddressWrapper? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for deviceAddress fails here as unexpected, and a repeated key
                    // overwrites the earlier value.
                    deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                }

                -1 -> {
                    // In {"deviceAddress":{...},"foo":1}, the name "foo" and its value are both
                    // dropped so the loop can move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For {} the loop never sets deviceAddress, so construction fails here as a missing
        // property.
        return ResetCounterSyncRequest(
            deviceAddress = deviceAddress
                ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResetCounterSyncRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.endObject()
    }
}
