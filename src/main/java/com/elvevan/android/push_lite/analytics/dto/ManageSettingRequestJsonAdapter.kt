/*
 * Converts ManageSettingRequest to and from a JSON object that holds one required key,
 * pushDeviceInfo. The value of that key is handed to the PushDeviceAnalyticsInfoDto adapter
 * obtained from Moshi. Reading walks the object's keys, keeps the nested value and skips every
 * other key. The request is built only after the object is closed.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManageSettingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ManageSettingRequest>() {
    /**
     * selectName returns index 0 for pushDeviceInfo and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pushDeviceInfo")
    private val pushDeviceAnalyticsInfoDtoAdapter: JsonAdapter<PushDeviceAnalyticsInfoDto> = moshi.adapter(PushDeviceAnalyticsInfoDto::class.java, emptySet(), "pushDeviceInfo")

    override fun toString(): String = "GeneratedJsonAdapter(ManageSettingRequest)"
    override fun fromJson(reader: JsonReader): ManageSettingRequest {
        reader.beginObject()
        var pushDeviceInfo: PushDeviceAnalyticsInfoDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once. If the key appears twice, the later
                // value is kept.
                0 -> pushDeviceInfo = pushDeviceAnalyticsInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushDeviceInfo", "pushDeviceInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the exception from missingProperty is thrown instead of
        // building the request.
        return ManageSettingRequest(
            pushDeviceInfo = pushDeviceInfo ?: throw Util.missingProperty("pushDeviceInfo", "pushDeviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ManageSettingRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pushDeviceInfo")
        pushDeviceAnalyticsInfoDtoAdapter.toJson(writer, value_.pushDeviceInfo)
        writer.endObject()
    }
}
