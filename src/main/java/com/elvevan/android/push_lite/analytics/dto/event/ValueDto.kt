/*
 * Typed string value with an optional mechanism; Moshi generates its JSON adapter.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValueDto(
    val mechanism: MechanismDto? = null,
    val type: String,
    val value: String,
)
