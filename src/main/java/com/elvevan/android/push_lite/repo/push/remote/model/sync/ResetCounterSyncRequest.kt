/*
 * Defines the JSON body for a counter-reset sync call, which carries only the device address under
 * the "deviceAddress" key.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetCounterSyncRequest(
    @Json(name = "deviceAddress")
    val deviceAddress: DeviceAddressWrapper,
)
