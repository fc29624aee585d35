/*
 * Holds five non-null values mapped to JSON keys with the same names. platform is the only number;
 * the other four are strings.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushDeviceAnalyticsInfoDto(
    @field:Json(name = "appPackage")
    val appPackage: String,

    @field:Json(name = "deviceUid")
    val deviceUid: String,

    @field:Json(name = "platform")
    val platform: Int,

    @field:Json(name = "providerUid")
    val providerUid: String,

    @field:Json(name = "deviceAddress")
    val deviceAddress: String
)
