/*
 * Serializable body that holds one question id paired with one answer id.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class RiskProfileQuestionRequest(
    private val questionId: Long,
    private val answerId: Long,
)
