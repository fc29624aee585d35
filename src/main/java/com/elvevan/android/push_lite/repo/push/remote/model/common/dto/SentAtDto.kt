/*
 * Wraps a millisecond count as the JSON object {"millis": n} and converts it to the SentAt model.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.SentAt
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentAtDto(
    @Json(name = "millis") val millis: Long
)

fun SentAtDto.toSentAt(): SentAt {
    return SentAt(this.millis)
}
