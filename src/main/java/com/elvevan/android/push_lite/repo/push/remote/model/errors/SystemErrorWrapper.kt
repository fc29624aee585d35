/*
 * Holds one SystemErrorDto, read from or written under the JSON key systemError.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SystemErrorWrapper(
  @field:Json(name = "systemError") val systemError: SystemErrorDto
)
