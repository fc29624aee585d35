/*
 * Packs each short low byte first into a new array twice the size, zeroing the source array as it
 * goes.
 */
package ru.weldalix.chat.chatsdk.util.ext

internal fun ShortArray.toByteArray(): ByteArray {
    val result = ByteArray(size * 2)
    for (i in indices) {
        result[2 * i] = (this[i].toInt() and 0xff).toByte()
        result[2 * i + 1] = (this[i].toInt() shr 8).toByte()
        this[i] = (0).toShort()
    }
    return result
}
