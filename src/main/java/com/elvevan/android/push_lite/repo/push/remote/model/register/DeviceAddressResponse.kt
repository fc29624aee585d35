/*
 * Holds the JSON response for a device address: a required, non-null address wrapper and an
 * optional device public key that may be null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAddressResponse(
    @Json(name = "deviceAddress")
    val deviceAddressWrapper: DeviceAddressWrapper,
    @Json(name = "devicePubKey")
    val devicePubKey: String?
)
