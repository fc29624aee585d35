/*
 * Reads and writes SyncMessagesRequest as JSON through Moshi, and pairs each of the four keys with
 * an adapter built once in the constructor. fromJson gathers keys in any order into local
 * variables, skips unknown keys and checks the two required fields only after the object ends.
 * toJson writes the keys back in a fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncMessagesRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SyncMessagesRequest>() {
    /**
     * Branches 0 to 3 in fromJson depend on this exact order of names.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("batchSize", "deviceAddress", "sessionKey", "syncToken")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "batchSize")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
        moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

    /**
     * This single nullable adapter serves both sessionKey and syncToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionKey")

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(")
        append("SyncMessagesRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SyncMessagesRequest {
        reader.beginObject()

        var batchSize: Int? = null
        var deviceAddress: DeviceAddressWrapper? = null
        var sessionKey: String? = null
        var syncToken: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here rather than stored, because batchSize cannot be
                    // null in the request.
                    batchSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("batchSize", "batchSize", reader)
                }

                1 -> {
                    deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                }

                // Nullable fields accept JSON null and stay null when their key is absent, so no
                // check follows for them.
                2 -> sessionKey = nullableStringAdapter.fromJson(reader)
                3 -> syncToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For {"batchSize":50,"deviceAddress":{...},"extra":1}, the "extra" key is
                    // skipped and the result keeps sessionKey and syncToken null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The required checks run after endObject, so a missing field is reported only once the
        // whole object has been read.
        return SyncMessagesRequest(
            batchSize = batchSize ?: throw Util.missingProperty("batchSize", "batchSize", reader),
            deviceAddress = deviceAddress
                ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
            sessionKey = sessionKey,
            syncToken = syncToken,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SyncMessagesRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is named, even when sessionKey or syncToken is null.
        writer.beginObject()
        writer.name("batchSize")
        intAdapter.toJson(writer, value_.batchSize)
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.name("sessionKey")
        nullableStringAdapter.toJson(writer, value_.sessionKey)
        writer.name("syncToken")
        nullableStringAdapter.toJson(writer, value_.syncToken)
        writer.endObject()
    }
}
