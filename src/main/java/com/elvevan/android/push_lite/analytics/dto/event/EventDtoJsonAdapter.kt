/*
 * Converts EventDto to and from JSON objects with Moshi, handing each field to a child adapter
 * taken from the Moshi instance at construction. Reading matches each key against a fixed name
 * table, keeps the values in locals, and records in a bitmask which defaulted fields were seen.
 * When all nine optional fields were present the primary constructor is called. Otherwise the
 * Kotlin synthetic defaults constructor is looked up once by reflection, cached, and given the
 * mask so that absent fields take their declared defaults. Writing emits every property in
 * declaration order.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EventDtoJsonAdapter(moshi: Moshi) : JsonAdapter<EventDto>() {
  /**
   * The index that selectName returns is a position in this list, so the when branches in fromJson
   * depend on this order; adding or reordering names means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("environment", "exception",
      "extra", "level", "logger", "sdk", "tags", "user", "message", "params")

  /**
   * This is the same String adapter as nullableStringAdapter; the non-null rule for environment is
   * enforced in fromJson, not by this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "environment")

  private val nullableExceptionDtoAdapter: JsonAdapter<ExceptionDto?> =
      moshi.adapter(ExceptionDto::class.java, emptySet(), "exception")

  /**
   * Shared by both extra and tags.
   */
  private val nullableMutableMapOfStringStringAdapter:
      JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "extra")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "level")

  private val nullableSdkDtoAdapter: JsonAdapter<SdkDto?> =
      moshi.adapter(SdkDto::class.java, emptySet(), "sdk")

  private val nullableUserDtoAdapter: JsonAdapter<UserDto?> =
      moshi.adapter(UserDto::class.java, emptySet(), "user")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "params")

  /**
   * Cached after the first reflective lookup so that later reads skip getDeclaredConstructor;
   * volatile so that a value stored by one thread is seen by others. Two threads may both perform
   * the first lookup, and each stores a constructor for the same signature.
   */
  @Volatile
  private var constructorRef: Constructor<EventDto>? = null

  /**
   * Capacity 30 is the exact length of the built string.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("EventDto").append(')') }

  override fun fromJson(reader: JsonReader): EventDto {
    var environment: String? = null
    var exception: ExceptionDto? = null
    var extra: Map<String, String>? = null
    var level: String? = null
    var logger: String? = null
    var sdk: SdkDto? = null
    var tags: Map<String, String>? = null
    var user: UserDto? = null
    var message: String? = null
    var params: List<String>? = null
    // Bits 1 to 9 stand for exception through params. Starting at -1 marks them all absent, and
    // each key that is read clears its bit. Bit 0, for environment, is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here; a missing key throws later, when the constructor
        // arguments are built.
        0 -> environment = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("environment", "environment", reader)
        1 -> {
          // A JSON null still clears the bit, so the field gets null passed explicitly rather than
          // its default. A repeated key overwrites the earlier value.
          exception = nullableExceptionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          extra = nullableMutableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          level = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          logger = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          sdk = nullableSdkDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          tags = nullableMutableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          user = nullableUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          params = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc01 is -1 with bits 1 to 9 cleared, meaning every optional key appeared. Example:
    // JSON with only environment and level leaves mask0 at 0xfffffff7, so the reflective branch
    // runs and the other eight optional fields use their defaults.
    if (mask0 == 0xfffffc01.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventDto(
          environment = environment ?: throw Util.missingProperty("environment", "environment",
              reader),
          exception = exception,
          extra = extra,
          level = level,
          logger = logger,
          sdk = sdk,
          tags = tags,
          user = user,
          message = message,
          params = params
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<EventDto> = this.constructorRef ?:
          EventDto::class.java.getDeclaredConstructor(String::class.java,
          ExceptionDto::class.java, Map::class.java,
          String::class.java, String::class.java, SdkDto::class.java,
          Map::class.java, UserDto::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask argument tells the synthetic constructor which parameters to fill from defaults;
      // the final null fills its marker parameter.
      return localConstructor.newInstance(
          environment ?: throw Util.missingProperty("environment", "environment", reader), 
          exception, 
          extra, 
          level, 
          logger, 
          sdk, 
          tags, 
          user, 
          message, 
          params, 
          mask0, 
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    // Null properties go through the nullable adapters; whether their keys appear in the output
    // depends on the writer's serializeNulls setting.
    writer.name("exception")
    nullableExceptionDtoAdapter.toJson(writer, value_.exception)
    writer.name("extra")
    nullableMutableMapOfStringStringAdapter.toJson(writer, value_.extra)
    writer.name("level")
    nullableStringAdapter.toJson(writer, value_.level)
    writer.name("logger")
    nullableStringAdapter.toJson(writer, value_.logger)
    writer.name("sdk")
    nullableSdkDtoAdapter.toJson(writer, value_.sdk)
    writer.name("tags")
    nullableMutableMapOfStringStringAdapter.toJson(writer, value_.tags)
    writer.name("user")
    nullableUserDtoAdapter.toJson(writer, value_.user)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("params")
    nullableListOfStringAdapter.toJson(writer, value_.params)
    writer.endObject()
  }
}
