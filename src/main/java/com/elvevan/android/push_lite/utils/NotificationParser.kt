/*
 * Parses notification payload fields: button actions from a JSON array, a color from a
 * '#'-prefixed hex string, and a vibration pattern from a bracketed number list. Bad input falls
 * back to an empty list or -1. Failures reached after the first format checks are reported through
 * sendAnalytics as handled exception events tagged with the function name.
 */
package com.elvevan.android.push_lite.utils

import android.graphics.Color
import android.text.TextUtils
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.entity.PushAction
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal fun parseActions(
    messageId: String,
    actions: String?,
    analyticsEventManager: EventManager
): MutableList<PushAction.ButtonAction> {
    val list = mutableListOf<PushAction.ButtonAction>()
    if (actions == null) return list
    // A JSON error stops the loop, but buttons parsed before it stay in the returned list. For
    // example, if the second object lacks "title", the list holds only the first button.
    try {
        val jArray = JSONArray(actions)

        for (i in 0 until jArray.length()) {
            val jObject: JSONObject = jArray.getJSONObject(i)
            val title: String = jObject.getString("title")
            val action: String = jObject.getString("action")

            list.add(PushAction.ButtonAction(messageId, action, title))
        }
    } catch (e: JSONException) {
        sendAnalytics(e, "parseActions", analyticsEventManager)
        Logger.e("Parsing actions failed: ${e.message}")
    }
    return list
}

internal fun parseColor(color: String?, analyticsEventManager: EventManager): Int {
    // Return standard theme color in case color string parsing failed
    var colorInt = -1
    when {
        // A null color also returns here, because null.firstOrNull() is null. Later branches can
        // therefore treat color as non-null.
        color?.firstOrNull() != '#' -> {// Return standard theme color is color isn't started with '#'
            return colorInt
        }
        // At most six hex digits after '#' pass this check, so eight-digit ARGB values return -1
        // here.
        color.takeLast(color.length - 1).length > 6 -> {// Return standard theme color is color parameter length is greater than 6
            return colorInt
        }
        // An empty remainder, as for "#" alone, gives null here and also returns -1.
        color.takeLast(color.length - 1).toLongOrNull(16) == null -> {// Return standard theme color is color isn't a hex number
            return colorInt
        }
        else -> {
            // Color.parseColor accepts only six or eight digits, so "#FFF" passes the checks above
            // but throws here. Of all the branches in this function, only this path reports to
            // analytics.
            try {
                colorInt = Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                sendAnalytics(Exception("parseColor invalid with value $color"), "parseColor", analyticsEventManager)
            }
        }
    }
    return colorInt
}

/**
 * "[0, 250, 100]" gives [0, 250, 100]. Missing brackets, "[]", a blank entry as in "[1,,2]", or a
 * minus sign give an empty list and an analytics report.
 */
internal fun parseVibration(vibroString: String, analyticsEventManager: EventManager): List<Long> {
    lateinit var vibroPattern: List<Long>

    if (vibroString.firstOrNull() == '[' && vibroString.lastOrNull() == ']') {
        val vibrationSequence = vibroString.substring(
            1,
            vibroString.length - 1
        ).splitToSequence(",").map { it.trim() }

        val vibroStrings = vibrationSequence.toList()

        // "[]" splits into one empty string, so the empty-entry test rejects it even though the
        // list is not empty.
        if (vibroStrings.isNotEmpty() && vibroStrings.firstOrNull { it.isEmpty() || !TextUtils.isDigitsOnly(it) } == null) {
            // The sequence is lazy, so the split and trim run again here instead of reusing
            // vibroStrings.
            vibroPattern = vibrationSequence.map { it.toLong() }.toList()
        } else {
            sendAnalytics(Exception("vibroString invalid with value $vibroString"), "parseVibration", analyticsEventManager)
            vibroPattern = listOf()
        }
    } else {
        sendAnalytics(Exception("vibroString invalid with value $vibroString"), "parseVibration", analyticsEventManager)
        vibroPattern = listOf()
    }

    return vibroPattern
}

/**
 * Wraps the exception as a handled event whose mechanism type and data carry the caller's function
 * name, then passes it to transferExceptionEvent.
 */
private fun sendAnalytics(e: Exception, funName: String, analyticsEventManager: EventManager) {
    ExceptionEvent(e).apply {
        this.mechanism = Mechanism(
            handled = true,
            type = funName,
            description = "NotificationParser exception",
            data = mapOf("class" to "class not presented", "function" to funName)
        )
    }.also(analyticsEventManager::transferExceptionEvent)
}
