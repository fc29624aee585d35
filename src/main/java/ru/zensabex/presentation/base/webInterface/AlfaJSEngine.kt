/*
 * Bridge object whose methods a WebView page calls from JavaScript. It can close the screen, open
 * a deeplink, or send a named event with parameters. Each call goes straight to a callback passed
 * to the constructor. event first turns its JSON text into a string map through parseParams and
 * MapSerializer.
 */
package ru.zensabex.presentation.base.webInterface

import android.webkit.JavascriptInterface
import kotlinx.serialization.json.Json

public class AlfaJSEngine(
    private val onClose: () -> Unit,
    private val openDeeplink: (String) -> Unit,
    private val sendEvent: (String, Map<String, String>) -> Unit,
    private val json: Json = Json.Default
) {

    @JavascriptInterface
    public fun close() {
        onClose()
    }

    @JavascriptInterface
    public fun event(event: String, params: String) {
        sendEvent(event, parseParams(params))
    }

    @JavascriptInterface
    public fun toDeeplink(uri: String) {
        openDeeplink(uri)
    }

    /**
     * Blank text gives an empty map. Anything that is not a flat JSON object of strings also
     * gives an empty map.
     */
    private fun parseParams(params: String): Map<String, String> {
        if (params.isEmpty() || params.isBlank()) {
            return emptyMap()
        } else {
            return try {
                // kotlinx.serialization's SerializationException extends IllegalArgumentException,
                // so this catch covers malformed or wrongly shaped input.
                json.decodeFromString(MapSerializer(), params)
            } catch (e: IllegalArgumentException) {
                emptyMap()
            }
        }
    }

}
