/*
 * Converts MarkMessageAsReadRequest to and from JSON with Moshi. Field names are matched by index
 * against a fixed options table, and each value goes to a nested adapter built once from the Moshi
 * instance. The object is built only after the whole JSON object has been read. On read both
 * fields are required and non-null, and on write the value itself must not be null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class MarkMessageAsReadRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MarkMessageAsReadRequest>() {
    /**
     * The order of these names matters, because selectName returns 0 for "deviceAddress" and 1 for
     * "readMessageId", and the when branches in fromJson depend on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
            "readMessageId")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
        moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

    /**
     * Passing the parameterized List<String> type lets Moshi choose its collection adapter for the
     * id list.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "readMessageId")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MarkMessageAsReadRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkMessageAsReadRequest {
        var deviceAddress: DeviceAddressWrapper? = null
        var readMessageId: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while a key that never appears is only
                // caught after endObject by missingProperty.
                0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?: throw
                        unexpectedNull("deviceAddress", "deviceAddress", reader)

                1 -> readMessageId = listOfStringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("readMessageId", "readMessageId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the later value wins, so
        // {"readMessageId":["a"],"readMessageId":["b"]} yields ["b"].
        return MarkMessageAsReadRequest(
            deviceAddress = deviceAddress ?: throw missingProperty("deviceAddress",
                    "deviceAddress", reader),
            readMessageId = readMessageId ?: throw missingProperty("readMessageId", "readMessageId",
                    reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkMessageAsReadRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.name("readMessageId")
        listOfStringAdapter.toJson(writer, value_.readMessageId)
        writer.endObject()
    }
}
