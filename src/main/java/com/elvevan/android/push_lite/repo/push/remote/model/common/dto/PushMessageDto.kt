/*
 * Holds the JSON shape of one push message, in which four fields may be null and the others are
 * required, and maps it into a PushMessage whose id carries the server it came from.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushMessageDto(
    @Json(name = "fullMessage") val fullMessage: String?,
    @Json(name = "messageId") val messageId: String,
    @Json(name = "read") val read: Boolean,
    @Json(name = "secured") val secured: Boolean,
    @Json(name = "sentAt") val sentAt: SentAtDto,
    @Json(name = "sessionKey") val sessionKey: String?,
    @Json(name = "shortMessage") val shortMessage: String,
    @Json(name = "pushAttributes") val pushAttributes: Map<String, String>?
)

/**
 * Builds the id as serverId, a colon, then messageId, so server "eu1" with message "42" gives
 * "eu1:42"; the nested sentAt object is reduced to its millis.
 */
fun PushMessageDto.toPushMessage(serverId: String): PushMessage {
    return PushMessage(
        this.fullMessage,
        serverId + ":" + this.messageId,
        this.read,
        this.secured,
        this.sentAt.millis,
        this.sessionKey,
        this.shortMessage,
        this.pushAttributes,
    )
}
