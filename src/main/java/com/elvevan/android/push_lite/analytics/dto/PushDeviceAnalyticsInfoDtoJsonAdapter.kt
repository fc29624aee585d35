/*
 * Maps PushDeviceAnalyticsInfoDto to and from a flat JSON object with five required keys. fromJson
 * keeps one nullable local per key, fills it when selectName matches that key's index, and skips
 * keys that do not match. After endObject, every local must be set or building the object fails.
 * toJson writes all five keys in one fixed order.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushDeviceAnalyticsInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PushDeviceAnalyticsInfoDto>() {
    /**
     * The positions in this list are the indices matched in fromJson: appPackage 0, deviceUid 1,
     * platform 2, providerUid 3, deviceAddress 4. Reordering the list without changing the when
     * branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPackage","deviceUid","platform","providerUid","deviceAddress")
    /**
     * This one String adapter is used for all four string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appPackage")
    /**
     * Reads platform as an Int, so a fractional number or one outside the Int range fails while
     * reading.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "platform")

    override fun toString(): String = "GeneratedJsonAdapter(PushDeviceAnalyticsInfoDto)"
    override fun fromJson(reader: JsonReader): PushDeviceAnalyticsInfoDto {
        reader.beginObject()
        var appPackage: String? = null
        var deviceUid: String? = null
        var platform: Int? = null
        var providerUid: String? = null
        var deviceAddress: String? = null
        // Keys may arrive in any order. For example, {"platform":2,"appPackage":"a"} matches index
        // 2 and then index 0. A key given twice keeps its later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appPackage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appPackage", "appPackage", reader)
                1 -> deviceUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUid", "deviceUid", reader)
                2 -> platform = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                3 -> providerUid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerUid", "providerUid", reader)
                4 -> deviceAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in parameter order, so the thrown error names the first absent
        // key. For example, if only deviceUid and deviceAddress are absent, the error names
        // deviceUid.
        return PushDeviceAnalyticsInfoDto(
            appPackage = appPackage ?: throw Util.missingProperty("appPackage", "appPackage", reader),
            deviceUid = deviceUid ?: throw Util.missingProperty("deviceUid", "deviceUid", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            providerUid = providerUid ?: throw Util.missingProperty("providerUid", "providerUid", reader),
            deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushDeviceAnalyticsInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("appPackage")
        stringAdapter.toJson(writer, value_.appPackage)
        writer.name("deviceUid")
        stringAdapter.toJson(writer, value_.deviceUid)
        writer.name("platform")
        intAdapter.toJson(writer, value_.platform)
        writer.name("providerUid")
        stringAdapter.toJson(writer, value_.providerUid)
        writer.name("deviceAddress")
        stringAdapter.toJson(writer, value_.deviceAddress)
        writer.endObject()
    }
}
