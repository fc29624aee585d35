/*
 * Returns a JWT's claims as a caller-chosen type: the middle dot-separated segment is URL-safe
 * Base64-decoded, parsed as UTF-8 JSON, and the JSON text is passed to deserializer.
 */
package ru.zensabex.lk.jwt

import android.util.Base64
import org.json.JSONObject

class JwtParser {

    fun <T : Any> parse(
        jwt: String,
        deserializer: (String) -> T
    ): T {
        val parts = jwt.split('.')
        if (parts.size != 3) throw IllegalStateException("bad jwt")

        val payloadEncoded = parts[1]
        val decoded = Base64.decode(payloadEncoded, Base64.URL_SAFE)
        val decodedString = String(decoded, Charsets.UTF_8)
        val payloadString = JSONObject(decodedString)
            .toString()

        return deserializer(payloadString)
    }
}
