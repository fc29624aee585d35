/*
 * Writes and reads Joda LocalDateTime as text through one fixed pattern of date, a literal T and
 * time to whole seconds, with no offset or zone.
 */
package ru.zensabex.data.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(LocalDateTime::class.java.name, PrimitiveKind.STRING)

    /**
     * Milliseconds are not in the pattern, so they are dropped on write and a value that has them
     * comes back slightly different.
     */
    private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(formatter.print(value))
    }

    override fun deserialize(decoder: Decoder): LocalDateTime {
        // Input that carries fractional seconds or an offset does not match the pattern and makes
        // parse throw.
        return LocalDateTime.parse(decoder.decodeString(), formatter)
    }
}
