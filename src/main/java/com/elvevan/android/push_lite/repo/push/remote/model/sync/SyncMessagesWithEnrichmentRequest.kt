/*
 * Request body for a sync with enrichment, where Moshi reads and writes each property under the
 * key named in its @Json annotation.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * batchSize and deviceAddress are non-null, so parsing requires them; the other four may be null
 * or absent.
 */
@JsonClass(generateAdapter = true)
data class SyncMessagesWithEnrichmentRequest(
    @Json(name = "batchSize")
    val batchSize: Int,
    @Json(name = "deviceAddress")
    val deviceAddress: DeviceAddressWrapper,
    @Json(name = "latitude")
    val latitude: String?,
    @Json(name = "longitude")
    val longitude: String?,
    @Json(name = "sessionKey")
    val sessionKey: String?,
    @Json(name = "syncToken")
    val syncToken: String?,
)
