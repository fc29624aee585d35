/*
 * Defines the JSON body that asks for a batch of messages for one device: batchSize and
 * deviceAddress are required, while sessionKey and syncToken may be null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncMessagesRequest(
    @Json(name = "batchSize")
    val batchSize: Int,
    @Json(name = "deviceAddress")
    val deviceAddress: DeviceAddressWrapper,
    @Json(name = "sessionKey")
    val sessionKey: String?,
    @Json(name = "syncToken")
    val syncToken: String?
)
