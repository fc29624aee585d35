/*
 * Request body for registering a push device: deviceAddress may be null or absent, but
 * pushDeviceInfo must be present and non-null when the body is parsed from JSON.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushDeviceInfoDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPushDeviceRequest(
    @Json(name = "deviceAddress")
    val deviceAddress: DeviceAddressWrapper?,
    @Json(name = "pushDeviceInfo")
    val pushDeviceAnalyticsInfoDto: PushDeviceInfoDto,
)
