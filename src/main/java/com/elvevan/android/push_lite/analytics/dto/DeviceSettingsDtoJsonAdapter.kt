/*
 * Moshi adapter that reads sendRemoteEvents from a JSON object into DeviceSettingsDto and writes
 * it back. A bit mask records whether the key was seen. When it was, the constructor is called
 * directly; otherwise a reflective call to the Kotlin defaults constructor lets the property take
 * its declared default. That constructor is looked up once and cached in a volatile field.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceSettingsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceSettingsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sendRemoteEvents")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(),
            "sendRemoteEvents")

    @Volatile
    private var constructorRef: Constructor<DeviceSettingsDto>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DeviceSettingsDto").append(')') }

    override fun fromJson(reader: JsonReader): DeviceSettingsDto {
        var sendRemoteEvents: Boolean? = false
        // A set bit 0 means sendRemoteEvents still needs its default; -1 starts with every bit
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sendRemoteEvents = booleanAdapter.fromJson(reader)
                    if (sendRemoteEvents == null) {
                        throw Util.unexpectedNull("sendRemoteEvents", "sendRemoteEvents", reader)
                    }
                    // Clearing bit 0 (0xfffffffe is -2) marks the value as supplied, so the direct
                    // constructor path below is taken.
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            DeviceSettingsDto(
                sendRemoteEvents = sendRemoteEvents!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceSettingsDto> = this.constructorRef ?:
            DeviceSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments are the value, the mask saying which parameters take defaults, and
            // null for the marker parameter; with mask -1 the declared default false is used.
            localConstructor.newInstance(
                sendRemoteEvents,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DeviceSettingsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sendRemoteEvents")
        booleanAdapter.toJson(writer, value_.sendRemoteEvents)
        writer.endObject()
    }
}
