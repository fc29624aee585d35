/*
 * Response to a sync with enrichment, read and written by Moshi under the keys in its @Json
 * annotations.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All five properties are nullable, so a missing or null key yields null. The singular JSON keys
 * pushMessage and readMessageId fill the plural list properties.
 */
@JsonClass(generateAdapter = true)
data class SyncMessagesWithEnrichmentResponse(
    @Json(name = "needYetAnotherRequest")
    val needYetAnotherRequest: Boolean?,
    @Json(name = "nextSyncToken")
    val nextSyncToken: String?,
    @Json(name = "pushMessage")
    val pushMessages: List<PushMessageDto>?,
    @Json(name = "readMessageId")
    val readMessageIds: List<String>?,
    @Json(name = "needSessionKey")
    val needSessionKey: Boolean?,
)
