/*
 * Encodes BigDecimal as a string rather than a number, so no precision is lost through
 * floating-point conversion.
 */
package ru.zensabex.data.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.math.BigDecimal

class BigDecimalSerializer : KSerializer<BigDecimal> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(BigDecimal::class.java.name, PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): BigDecimal {
        // A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
        return BigDecimal(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: BigDecimal) {
        // toString can give exponent form, such as 1E+3, which the constructor above reads back to
        // the same value.
        encoder.encodeString(value.toString())
    }
}
