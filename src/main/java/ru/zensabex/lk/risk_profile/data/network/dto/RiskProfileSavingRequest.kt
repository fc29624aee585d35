/*
 * Serializable request body that sends question entries as one list under items.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class RiskProfileSavingRequest(
    private val items: List<RiskProfileQuestionRequest>
)
