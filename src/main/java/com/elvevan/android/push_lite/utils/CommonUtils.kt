/*
 * Small context and JSON helpers: the app's package name, the current locale, and flattening a
 * JSON object into a string map.
 */
package com.elvevan.android.push_lite.utils

import android.content.Context
import org.json.JSONException
import org.json.JSONObject

object CommonUtils {

    fun getPackageName(context: Context): String {
        return context.applicationInfo?.packageName ?: ""
    }

    fun getCurrentLocale(context: Context) = context.resources?.configuration?.locale

    /**
     * Throws when the text is not a JSON object. Every value, nested or not, is stored as its
     * string form.
     */
    @Throws(JSONException::class)
    fun pushAddressToMap(jsonPushAddress: String): Map<String, String> {
        val jsonObject = JSONObject(jsonPushAddress)
        val map = HashMap<String, String>()
        jsonObject.keys().forEach { key ->
            map[key] = jsonObject.getString(key)
        }
        return map
    }
}
