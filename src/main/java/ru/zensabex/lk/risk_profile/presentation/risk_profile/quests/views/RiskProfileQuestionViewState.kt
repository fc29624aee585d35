/*
 * Pairs a risk-profile question with the answer ids chosen for it, empty when none are given.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views

import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion

internal data class RiskProfileQuestionViewState(
    val question: RiskProfileQuestion,
    val selectedAnswerIds: Set<RiskAnswerId> = setOf(),
)
