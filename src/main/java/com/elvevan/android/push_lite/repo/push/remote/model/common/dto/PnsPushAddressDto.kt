/*
 * Pairs a push service name with its push address for JSON transport.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PnsPushAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PnsPushAddressDto(
    @Json(name = "pns") val pns: String,
    @Json(name = "pnsPushAddress") val pnsPushAddress: String
)

/**
 * Copies both domain fields, in the same order, into the transport form.
 */
internal fun PnsPushAddress.toDto() = PnsPushAddressDto(pns, pnsPushAddress)
