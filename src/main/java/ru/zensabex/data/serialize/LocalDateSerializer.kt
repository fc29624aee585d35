/*
 * Writes and reads Joda LocalDate as a string through the shared ruLocalDateFormat, so the encoded
 * text follows that one formatter in both directions.
 */
package ru.zensabex.data.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDate
import ru.zensabex.core.utils.ruLocalDateFormat

class LocalDateSerializer : KSerializer<LocalDate> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(LocalDate::class.java.name, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        encoder.encodeString(ruLocalDateFormat.print(value))
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        // Text that does not match the formatter makes parse throw IllegalArgumentException rather
        // than return null.
        return LocalDate.parse(decoder.decodeString(), ruLocalDateFormat)
    }
}
