/*
 * Converts MechanismDto to and from a JSON object with Moshi. fromJson reads keys in any order,
 * skips unknown ones, and rejects a null or absent handled, synthetic or type. A bitmask records
 * whether the optional data key appeared and picks between the plain constructor and Kotlin's
 * defaults constructor, which is found by reflection once and cached in a shared volatile field.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MechanismDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MechanismDto>() {
    /**
     * Key order fixes the index selectName returns: 0 data, 1 handled, 2 synthetic, 3 type.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "handled", "synthetic", "type")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ), emptySet(), "data"
        )

    /**
     * One boolean adapter serves both handled and synthetic, though it is created under the name
     * handled.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "handled"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "type"
    )

    @Volatile
    private var constructorRef: Constructor<MechanismDto>? = null

    override fun fromJson(reader: JsonReader): MechanismDto? {
        var data: Map<String, String>? = null
        var handled: Boolean? = null
        var synthetic: Boolean? = null
        var type: String? = null
        // All bits start set, and bit 0 stands for data; a bit still set tells the defaults
        // constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is accepted and still clears the bit, so an explicit null and a
                    // missing key both give null data, by different constructors.
                    data = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Clear bit 0: "data" was given explicitly
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                // A repeated key overwrites the earlier value; an explicit null throws here, while
                // an absent key throws only after the loop.
                1 -> handled = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("handled", "handled", reader)

                2 -> synthetic = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "synthetic", "synthetic",
                        reader
                    )

                3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with data present, mask0 is -2 because only bit 0 is cleared, so the plain
        // constructor runs; without data it stays -1 and the reflective path supplies the default.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters have been set
            return MechanismDto(
                data = data,
                handled = handled ?: throw Util.missingProperty(
                    "handled", "handled", reader
                ),
                synthetic = synthetic ?: throw Util.missingProperty(
                    "synthetic", "synthetic",
                    reader
                ),
                type = type ?: throw Util.missingProperty(
                    "type", "type", reader
                )
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MechanismDto> =
                this.constructorRef
                    ?: MechanismDto::class.java.getDeclaredConstructor(
                        Map::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it
                    }
            // Missing required fields throw before this call; the final null fills the marker
            // slot.
            return localConstructor.newInstance(
                data,
                handled ?: throw Util.missingProperty("handled", "handled", reader),
                synthetic ?: throw Util.missingProperty("synthetic", "synthetic", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: MechanismDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key is written even when data is null; whether that null appears depends on the
        // writer's serializeNulls setting.
        writer.name("data")
        nullableMapOfStringStringAdapter.toJson(writer, value_.data)
        writer.name("handled")
        booleanAdapter.toJson(writer, value_.handled)
        writer.name("synthetic")
        booleanAdapter.toJson(writer, value_.synthetic)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * The capacity 34 is the exact output length: 21 characters for GeneratedJsonAdapter(, 12 for
     * MechanismDto and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MechanismDto").append(')')
    }
}
