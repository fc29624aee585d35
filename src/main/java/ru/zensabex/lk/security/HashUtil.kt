/*
 * Hashes a string with SHA-256 and returns the digest as Base64, and offers Base64 encode and
 * decode extensions inside the class.
 */
package ru.zensabex.lk.security

import android.util.Base64
import java.security.MessageDigest

class HashUtil() {
    fun generateHashedMessage(message: String): String =
        message.sha256().base64Encode()

    private fun String.sha256(): ByteArray =
        MessageDigest.getInstance(SHA_256).digest(toByteArray())

    /**
     * With DEFAULT, a 32-byte digest becomes 44 characters followed by a newline.
     */
    fun ByteArray.base64Encode(): String = Base64.encodeToString(this, Base64.DEFAULT)

    fun String.base64Decode(): ByteArray = Base64.decode(this, Base64.DEFAULT)
}

internal const val SHA_256 = "SHA-256"
