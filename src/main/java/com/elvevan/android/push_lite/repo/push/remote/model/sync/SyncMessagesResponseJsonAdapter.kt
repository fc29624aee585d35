/*
 * Converts between JSON and SyncMessagesResponse. fromJson walks the object key by key, matches
 * each name against options, hands the value to a typed delegate adapter, and builds the result
 * once the object closes. toJson writes the same five keys back, in a fixed order, through the
 * same delegates. Every field is nullable, so no key is required and an absent key leaves null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class SyncMessagesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SyncMessagesResponse>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the when
   * branches in fromJson. The JSON keys pushMessage and readMessageId are singular, while the
   * properties they fill are plural.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("needYetAnotherRequest",
      "nextSyncToken", "pushMessage", "readMessageId", "needSessionKey")

  /**
   * Uses the boxed Boolean type so a JSON null can be read. Both needYetAnotherRequest and
   * needSessionKey share this adapter.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needYetAnotherRequest")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextSyncToken")

  private val nullableListOfPushMessageDtoAdapter: JsonAdapter<List<PushMessageDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PushMessageDto::class.java),
      emptySet(), "pushMessages")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "readMessageIds")

  /**
   * A capacity of 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for the type name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SyncMessagesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SyncMessagesResponse {
    var needYetAnotherRequest: Boolean? = null
    var nextSyncToken: String? = null
    var pushMessages: List<PushMessageDto>? = null
    var readMessageIds: List<String>? = null
    var needSessionKey: Boolean? = null
    reader.beginObject()
    // If a key appears twice, the later value overwrites the earlier one. A key that never appears
    // leaves its variable null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> needYetAnotherRequest = nullableBooleanAdapter.fromJson(reader)
        1 -> nextSyncToken = nullableStringAdapter.fromJson(reader)
        2 -> pushMessages = nullableListOfPushMessageDtoAdapter.fromJson(reader)
        3 -> readMessageIds = nullableListOfStringAdapter.fromJson(reader)
        4 -> needSessionKey = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name; otherwise the next selectName would
          // land on that value instead of a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SyncMessagesResponse(
        needYetAnotherRequest = needYetAnotherRequest,
        nextSyncToken = nextSyncToken,
        pushMessages = pushMessages,
        readMessageIds = readMessageIds,
        needSessionKey = needSessionKey
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SyncMessagesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
