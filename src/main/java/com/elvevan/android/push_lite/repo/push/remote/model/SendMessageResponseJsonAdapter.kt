/*
 * Moshi adapter that converts a SendMessageResponse to and from a JSON object. fromJson walks the
 * object's names once, hands each known value to its delegate adapter, and skips any other name
 * with its value. It builds the response only after the whole object is read, so an absent or
 * explicit null field fails with an exception. toJson writes both fields in a fixed order and
 * rejects a null value.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.SentAtDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SendMessageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SendMessageResponse>() {
    /**
     * The order here fixes the indices selectName returns: 0 for messageId and 1 for sentAt,
     * matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageId", "sentAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "messageId")

    private val sentAtDtoAdapter: JsonAdapter<SentAtDto> = moshi.adapter(SentAtDto::class.java,
            emptySet(), "sentAt")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SendMessageResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SendMessageResponse {
        var messageId: String? = null
        var sentAt: SentAtDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for this field throws at once rather than leaving the
                    // local null.
                    messageId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("messageId", "messageId", reader)
                }
                1 -> {
                    sentAt = sentAtDtoAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("sentAt", "sentAt", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and makes the call throw a
        // missing-property error; if a name repeats, the last value wins.
        return SendMessageResponse(
                messageId = messageId ?: throw Util.missingProperty("messageId", "messageId",
                        reader),
                sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SendMessageResponse?) {
        // A null response cannot be written directly; a nullSafe wrapper is required for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("sentAt")
        sentAtDtoAdapter.toJson(writer, value.sentAt)
        writer.endObject()
    }
}
