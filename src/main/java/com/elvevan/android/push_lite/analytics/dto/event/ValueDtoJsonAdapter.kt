/*
 * Converts ValueDto to and from a JSON object with the keys mechanism, type and value, using Moshi
 * adapters. Reading walks the object once, keeps each known key in a local and skips unknown ones.
 * It then builds ValueDto either directly or, when mechanism was absent, through a cached
 * reflective constructor. Writing emits all three keys every time, including a null mechanism.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ValueDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValueDto>() {
  /**
   * Key order here sets the indexes that selectName returns: 0 for mechanism, 1 for type, 2 for
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mechanism", "type", "value")

  private val nullableMechanismDtoAdapter: JsonAdapter<MechanismDto?> =
      moshi.adapter(MechanismDto::class.java, emptySet(), "mechanism")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Holds the defaults constructor once it has been looked up. Volatile makes a lookup done on one
   * thread visible to others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ValueDto>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ValueDto")
      append(')')
    }

  override fun fromJson(reader: JsonReader): ValueDto {
    var mechanism__: MechanismDto? = null
    var type_: String? = null
    var value__: String? = null
    // Bit mask for the defaults constructor, where a set bit tells it to use that parameter's
    // default. It starts at -1 (all bits set), and reading mechanism clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mechanism__ = nullableMechanismDtoAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        // type and value throw on an explicit JSON null here; a key that is missing altogether is
        // caught after the loop by missingProperty.
        1 -> type_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with a mechanism key, even one set to null, leaves mask0 at 0xfffffffe and
    // takes this direct call. Without that key mask0 stays -1, and the reflective path below lets
    // ValueDto apply its own mechanism default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ValueDto(
        mechanism = mechanism__,
        type = type_ ?: throw Util.missingProperty("type", "type", reader),
        value = value__ ?: throw Util.missingProperty("value__", "value", reader)
      )
    }
    // Reflectively invoke the synthetic defaults constructor (using the raw type for the
    // constructor Class parameter, because the constructor we get by reflection below may
    // have type parameters, e.g. `Pair<String, Pair<T, R>>` and we don't know those, but
    // don't really care either).
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ValueDto> = this.constructorRef ?:
        ValueDto::class.java.getDeclaredConstructor(MechanismDto::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(
      mechanism__,
      type_ ?: throw Util.missingProperty("type", "type", reader),
      value__ ?: throw Util.missingProperty("value__", "value", reader),
      mask0,
      /*DefaultConstructorMarker*/null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mechanism")
    nullableMechanismDtoAdapter.toJson(writer, value_.mechanism)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
