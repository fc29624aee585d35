/*
 * Holds one mechanism entry for an analytics event; Moshi generates its JSON adapter.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MechanismDto(
    val data: Map<String, String>? = null,
    val handled: Boolean,
    val synthetic: Boolean,
    val type: String,
)
