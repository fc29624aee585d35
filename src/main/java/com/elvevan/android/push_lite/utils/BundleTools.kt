/*
 * Turns push payload data into Bundles of string values; the data can arrive as a string map,
 * plain JSON or Base64-wrapped JSON. The string form of dataToBundle tries plain JSON first and
 * falls back to Base64-decoded JSON when that gives nothing. The map form decodes the parsedData
 * and enrichedData entries when the same map sets ednaEncodingMethod to BASE64. Parse failures
 * give an empty Bundle instead of an exception.
 */
package com.elvevan.android.push_lite.utils

import android.os.Bundle
import android.util.Base64
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

object BundleTools {

    fun Map<String, String>.mapToBundle(): Bundle {
        val bundle = Bundle()
        forEach {
            bundle.putString(it.key, it.value)
        }
        return bundle
    }

    fun dataToBundle(dataString: String): Bundle {
        val bundle = jsonStringToBundle(dataString)

        // An empty result covers both invalid JSON and a valid empty object, so either case goes
        // on to the Base64 attempt, which gives an empty Bundle if it fails too.
        if (bundle.size() == 0) {
            return base64JsonStringToBundle(dataString)
        }

        return bundle
    }

    fun dataToBundle(dataMap: Map<String, String>): Bundle {
        val bundle = Bundle()
        val fieldsToHandle = setOf("parsedData", "enrichedData")
        dataMap.forEach { (k, v) ->
            if (fieldsToHandle.contains(k)) {
                // The encoding flag is looked up in the whole map, so the order of entries does
                // not matter. The flag entry itself is copied through unchanged.
                val encoding = dataMap["ednaEncodingMethod"]
                when (encoding) {
                    "BASE64" -> {
                        // A value that is not valid Base64 is kept as it came.
                        val decoded = try {
                            String(Base64.decode(v, Base64.DEFAULT))
                        } catch (e: IllegalArgumentException) {
                            v
                        }
                        bundle.putString(k, decoded)
                    }
                    else -> {
                        bundle.putString(k, v)
                    }
                }
            } else {
                bundle.putString(k, v)
            }

        }
        return bundle
    }

    /**
     * Any of the three caught exceptions yields an empty Bundle, so a bad payload looks the same
     * to callers as an empty one.
     */
    fun base64JsonStringToBundle(base64Str: String?): Bundle {
        return try {
            val decoded = String(Base64.decode(base64Str, Base64.DEFAULT))
            JSONObject(decoded).toBundle()
        } catch (e: UnsupportedEncodingException) {
            Bundle()
        } catch (e: JSONException) {
            Bundle()
        } catch (e: IllegalArgumentException) {
            Bundle()
        }
    }

    fun jsonStringToBundle(jsonString: String): Bundle {
        return try {
            JSONObject(jsonString).toBundle()
        } catch (e: JSONException) {
            Bundle()
        }
    }

    /**
     * Values go through getString, so numbers, arrays and nested objects are stored in their
     * string form, not as typed Bundle entries.
     */
    private fun JSONObject.toBundle(): Bundle {
        val bundle = Bundle()
        keys().forEach { key ->
            bundle.putString(key, getString(key))
        }
        return bundle
    }
}
