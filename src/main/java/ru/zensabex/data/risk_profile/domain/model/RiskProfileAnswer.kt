/*
 * An answer option; as a data class, equals and hashCode compare all four fields.
 */
package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId

data class RiskProfileAnswer(
    val id: RiskAnswerId,
    val code: String,
    val textTitle: String,
    val textDesc: String?
) : Serializable
