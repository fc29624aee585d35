/*
 * Request body carrying only the device's analytics info, which Moshi serializes under the key
 * pushDeviceInfo.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class ManageSettingRequest(
    @Json(name = "pushDeviceInfo")
    val pushDeviceInfo: PushDeviceAnalyticsInfoDto
)
