package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.SentAtDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a send result where [messageId] is the id of the message,
 * and [sentAt] is the time the message was sent.
 */
@JsonClass(generateAdapter = true)
data class SendMessageResponse(
    @Json(name = "messageId")
    val messageId: String,
    @Json(name = "sentAt")
    val sentAt: SentAtDto
)
