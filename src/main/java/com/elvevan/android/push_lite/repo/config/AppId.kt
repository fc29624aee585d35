/*
 * Parses a decoded App Id JSON object into an AppId holding providerUid and tenantUuid. It returns
 * null when the text is not JSON, lacks either key, or has an empty value.
 */
package com.elvevan.android.push_lite.repo.config

import com.elvevan.android.push_lite.logger.Logger
import org.json.JSONException
import org.json.JSONObject

internal data class AppId(val providerUid: String, val tenantUuid: String)

internal fun parseAppIdString(appId: String): AppId? {
    try {
        val json = JSONObject(appId)

        if (json.has("providerUid") && json.has("tenantUuid")) {
            val providerUid = json.getString("providerUid")
            val tenantUuid = json.getString("tenantUuid")
            if (providerUid.isNotEmpty() && tenantUuid.isNotEmpty()) {
                return AppId(providerUid, tenantUuid)
            }
        }
    } catch (e: JSONException) {
        Logger.e(e, "Error parsing App Id")
    }
    /**
     * Every failure path reaches this line, so a JSON syntax error is logged twice: once with the
     * exception and once with the raw input.
     */
    Logger.e("Failed to parse malformed App Id: $appId")
    return null
}
