/*
 * Converts AcceptEventRequest to and from JSON with Moshi, handing each of its two fields to a
 * nested adapter taken from the Moshi instance at construction. Reading matches keys against a
 * precomputed options table, skips unknown keys, and fails if either field is null or absent.
 * Writing emits both keys in a fixed order.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.elvevan.android.push_lite.analytics.dto.event.EventDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class AcceptEventRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcceptEventRequest>() {
    /**
     * The order of names here fixes what selectName returns: 0 for event and 1 for pushDeviceInfo.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("event", "pushDeviceInfo")

    private val eventDtoAdapter: JsonAdapter<EventDto> =
            moshi.adapter<EventDto>(EventDto::class.java, emptySet(), "event")

    private val pushDeviceAnalyticsInfoDtoAdapter:
            JsonAdapter<PushDeviceAnalyticsInfoDto> =
            moshi.adapter<PushDeviceAnalyticsInfoDto>(PushDeviceAnalyticsInfoDto::class.java,
            emptySet(), "pushDeviceInfo")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AcceptEventRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AcceptEventRequest {
        var event: EventDto? = null
        var pushDeviceInfo: PushDeviceAnalyticsInfoDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while a repeated key simply overwrites the
                // earlier value.
                0 -> event = eventDtoAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("event", "event", reader)
                1 -> pushDeviceInfo = pushDeviceAnalyticsInfoDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pushDeviceInfo", "pushDeviceInfo",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Neither field has a default, so a key missing from the object throws missingProperty
        // instead of producing a partly built request.
        return AcceptEventRequest(
                event = event ?: throw Util.missingProperty("event", "event", reader),
                pushDeviceInfo = pushDeviceInfo ?: throw
                Util.missingProperty("pushDeviceInfo", "pushDeviceInfo", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AcceptEventRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, since neither field of the request can be null.
        writer.beginObject()
        writer.name("event")
        eventDtoAdapter.toJson(writer, value_.event)
        writer.name("pushDeviceInfo")
        pushDeviceAnalyticsInfoDtoAdapter.toJson(writer, value_.pushDeviceInfo)
        writer.endObject()
    }
}
