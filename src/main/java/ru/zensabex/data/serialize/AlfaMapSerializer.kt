/*
 * Serializes a string-to-string map by handing both directions to the library's built-in map
 * serializer, so the encoded shape matches a plain Map<String, String>.
 */
package ru.zensabex.data.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class AlfaMapSerializer : KSerializer<Map<String, String>> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    /**
     * Reusing the delegate's descriptor makes formats treat this type exactly like the built-in
     * map.
     */
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Map<String, String>) {
        mapSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Map<String, String> =
        mapSerializer.deserialize(decoder)
}
