/*
 * Converts SyncMessagesWithEnrichmentResponse to and from JSON with Moshi, handing each field to a
 * nested adapter that is built once in the constructor. Reading matches each key against a fixed
 * options table by index, stores values in local nullable variables, and builds the response only
 * after the object closes. Writing emits the same five keys in a fixed order. The JSON keys
 * pushMessage and readMessageId are singular while the properties are plural, so any rename must
 * keep the options table and the written names in step.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SyncMessagesWithEnrichmentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncMessagesWithEnrichmentResponse>() {
    /**
     * selectName returns a name's position in this list, so this order must match cases 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("needYetAnotherRequest",
            "nextSyncToken", "pushMessage", "readMessageId", "needSessionKey")

    /**
     * Shared by needYetAnotherRequest and needSessionKey; the boxed Boolean type lets a JSON null
     * come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(),
            "needYetAnotherRequest")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "nextSyncToken")

    private val nullableListOfPushMessageDtoAdapter: JsonAdapter<List<PushMessageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PushMessageDto::class.java),
            kotlin.collections.emptySet(), "pushMessages")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            kotlin.collections.emptySet(), "readMessageIds")

    public override fun toString(): String = buildString(56) {
            append("GeneratedJsonAdapter(").append("SyncMessagesWithEnrichmentResponse").append(')') }

    public override fun fromJson(reader: JsonReader): SyncMessagesWithEnrichmentResponse {
        var needYetAnotherRequest: Boolean? = null
        var nextSyncToken: String? = null
        var pushMessages: List<PushMessageDto>? = null
        var readMessageIds: List<String>? = null
        var needSessionKey: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that never appears leaves its variable null, and a repeated key overwrites the
            // earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> needYetAnotherRequest = nullableBooleanAdapter.fromJson(reader)
                1 -> nextSyncToken = nullableStringAdapter.fromJson(reader)
                2 -> pushMessages = nullableListOfPushMessageDtoAdapter.fromJson(reader)
                3 -> readMessageIds = nullableListOfStringAdapter.fromJson(reader)
                4 -> needSessionKey = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property is nullable, so there is no check for missing required fields before
        // construction.
        return SyncMessagesWithEnrichmentResponse(
            needYetAnotherRequest = needYetAnotherRequest,
            nextSyncToken = nextSyncToken,
            pushMessages = pushMessages,
            readMessageIds = readMessageIds,
            needSessionKey = needSessionKey
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SyncMessagesWithEnrichmentResponse?)
            {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is written even when its value is null; whether such a pair reaches the output
        // depends on the writer's serializeNulls setting.
        writer.name("needYetAnotherRequest")
        nullableBooleanAdapter.toJson(writer, value_.needYetAnotherRequest)
        writer.name("nextSyncToken")
        nullableStringAdapter.toJson(writer, value_.nextSyncToken)
        writer.name("pushMessage")
        nullableListOfPushMessageDtoAdapter.toJson(writer, value_.pushMessages)
        writer.name("readMessageId")
        nullableListOfStringAdapter.toJson(writer, value_.readMessageIds)
        writer.name("needSessionKey")
        nullableBooleanAdapter.toJson(writer, value_.needSessionKey)
        writer.endObject()
    }
}
