/*
 * Holds a risk profile that has not been signed: its questionnaire, profile id, name and
 * description blocks.
 */
package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.risk_profile.QuestionnaireId
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId

class NoSignedProfile(
    val questionnaireId: QuestionnaireId,
    val riskProfileId: RiskProfileId,
    val riskProfileName: String,
    val riskProfileDesc: List<TitleDescription>
) : Serializable
