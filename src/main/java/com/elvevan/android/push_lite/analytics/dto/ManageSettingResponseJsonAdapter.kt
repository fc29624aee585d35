/*
 * Reads and writes ManageSettingResponse as a JSON object with a single required key,
 * deviceSettings, and passes the nested object to the DeviceSettingsDto adapter from Moshi.
 * fromJson collects the value while it scans keys, ignores unknown keys, and fails on a null or
 * absent value. toJson writes the one key back.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManageSettingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ManageSettingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceSettings")
    /**
     * Looked up once per adapter instance and reused on every read and write.
     */
    private val deviceSettingsDtoAdapter: JsonAdapter<DeviceSettingsDto> = moshi.adapter(DeviceSettingsDto::class.java, emptySet(), "deviceSettings")

    override fun toString(): String = "GeneratedJsonAdapter(ManageSettingResponse)"
    override fun fromJson(reader: JsonReader): ManageSettingResponse {
        reader.beginObject()
        var deviceSettings: DeviceSettingsDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for deviceSettings throws here, before the missing-key check runs.
                0 -> deviceSettings = deviceSettingsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceSettings", "deviceSettings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Reached only after every key has been consumed, so a missing deviceSettings is detected
        // only once the whole object has been read.
        reader.endObject()
        return ManageSettingResponse(
            deviceSettings = deviceSettings ?: throw Util.missingProperty("deviceSettings", "deviceSettings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ManageSettingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deviceSettings")
        deviceSettingsDtoAdapter.toJson(writer, value_.deviceSettings)
        writer.endObject()
    }
}
