/*
 * Reads and writes PushMessageDto as a JSON object by matching each key against a fixed name table
 * and passing its value to a typed adapter that Moshi supplies when this adapter is built.
 * fromJson collects values into local nullable variables and skips unknown keys. Once the object
 * is closed, it checks that every required field was seen. toJson names all eight keys in one
 * fixed order and lets each delegate write the value, null included. The nested sentAt object goes
 * through whatever adapter Moshi returns for SentAtDto.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushMessageDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PushMessageDto>() {
  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; reordering one without the other sends values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fullMessage", "messageId",
      "read", "secured", "sentAt", "sessionKey", "shortMessage", "pushAttributes")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "fullMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "messageId")

  /**
   * Shared by read and secured; fromJson still checks its result for null and fails with
   * unexpectedNull if it gets one.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "read")

  private val sentAtDtoAdapter: JsonAdapter<SentAtDto> = moshi.adapter<SentAtDto>(SentAtDto::class.java,
      emptySet(), "sentAt")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "pushAttributes")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PushMessageDto").append(')')
  }

  override fun fromJson(reader: JsonReader): PushMessageDto {
    var fullMessage: String? = null
    var messageId: String? = null
    var read: Boolean? = null
    var secured: Boolean? = null
    var sentAt: SentAtDto? = null
    var sessionKey: String? = null
    var shortMessage: String? = null
    var pushAttributes: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value, since each branch is a plain
      // assignment.
      when (reader.selectName(options)) {
        0 -> fullMessage = nullableStringAdapter.fromJson(reader)
        1 -> {
            // An explicit JSON null for a required field fails here and names the field, before
            // the missing-property check below is reached.
            messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                "messageId", reader)
        }
        2 -> {
            read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read",
            reader)
        }
        3 -> {
            secured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secured",
                "secured", reader)
        }
        4 -> {
            sentAt = sentAtDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt",
                "sentAt", reader)
        }
        5 -> sessionKey = nullableStringAdapter.fromJson(reader)
        6 -> {
            shortMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortMessage",
                "shortMessage", reader)
        }
        7 -> pushAttributes = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key,
          // whatever shape the unknown value has.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after the whole object has been read; a required key that never appeared throws
    // missingProperty, while absent nullable keys stay null.
    return PushMessageDto(
        fullMessage = fullMessage,
        messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
        read = read ?: throw Util.missingProperty("read", "read", reader),
        secured = secured ?: throw Util.missingProperty("secured", "secured", reader),
        sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader),
        sessionKey = sessionKey,
        shortMessage = shortMessage ?: throw Util.missingProperty("shortMessage", "shortMessage",
            reader),
        pushAttributes = pushAttributes
    )
  }

  override fun toJson(writer: JsonWriter, value_: PushMessageDto?) {
    if (value_ == null) {
      // A top-level null is refused; callers that need to write null must go through the nullSafe
      // wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullMessage")
    nullableStringAdapter.toJson(writer, value_.fullMessage)
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("read")
    booleanAdapter.toJson(writer, value_.read)
    writer.name("secured")
    booleanAdapter.toJson(writer, value_.secured)
    writer.name("sentAt")
    sentAtDtoAdapter.toJson(writer, value_.sentAt)
    writer.name("sessionKey")
    nullableStringAdapter.toJson(writer, value_.sessionKey)
    writer.name("shortMessage")
    stringAdapter.toJson(writer, value_.shortMessage)
    writer.name("pushAttributes")
    nullableMapOfStringStringAdapter.toJson(writer, value_.pushAttributes)
    writer.endObject()
  }
}
