/*
 * Serializable request body that pairs an id with its signature; both must be given to the
 * constructor and stay private.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class RiskProfileConfirmRequest(
    private val id: String,
    private val signature: String
)
