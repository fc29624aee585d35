/*
 * Holds a server error body with optional service error text and optional system error details.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerErrorDto(
    @Json(name = "serviceError")
    val serviceError: String?,
    @Json(name = "systemError")
    val systemError: SystemErrorDto?
)
