/*
 * KSerializer for maps from string keys to string values. It hands its descriptor, encoding and
 * decoding to the library's built-in map serializer. Being a class lets parseParams pass an
 * instance to decodeFromString.
 */
package ru.zensabex.presentation.base.webInterface

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class MapSerializer: KSerializer<Map<String, String>> {
    /**
     * The explicit import takes precedence over this same-named class, so this call builds the
     * built-in serializer.
     */
    private val mapSerializer = MapSerializer(
        keySerializer = String.serializer(),
        valueSerializer = String.serializer()
    )

    override val descriptor: SerialDescriptor
        get() = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Map<String, String>) {
        mapSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Map<String, String> {
        return mapSerializer.deserialize(decoder)
    }
}
