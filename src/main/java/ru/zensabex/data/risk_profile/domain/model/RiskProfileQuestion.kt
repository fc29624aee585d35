/*
 * A question with its answer list; hint defaults to null, and data-class equality also compares
 * the answers element by element.
 */
package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId

data class RiskProfileQuestion(
    val id: RiskQuestionId,
    val code: String,
    val textTitle: String,
    val textDesc: String?,
    val hint: String? = null,
    val answers: List<RiskProfileAnswer>,
    val multiselect: Boolean
) : Serializable
