/*
 * Serializable request holding a public-official value, its reason, an inn and a signature; only
 * the reason has a default, null, so input may omit it.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
class ChangeTaxAndPublicOfficialRequests(
    val publicOfficial: String,
    val publicOfficialReason: String? = null,
    val inn: String,
    val signature: String
)
