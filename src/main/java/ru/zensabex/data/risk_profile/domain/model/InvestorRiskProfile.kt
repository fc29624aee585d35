/*
 * Represents an investor's risk profile as either a defined profile or an undefined one. Both
 * share availability, qualification, segment and an optional unsigned profile, and both are
 * Serializable.
 */
package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable
import ru.zensabex.core.domain.model.risk_profile.QuestionnaireId
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId

sealed class InvestorRiskProfile(
    val riskProfilingAvailable: Boolean,
    val qualified: Boolean,
    val noSignedProfile: NoSignedProfile?,
    val segment: String?,
) : Serializable {

    class RiskProfile(
        val riskProfileId: RiskProfileId,
        qualified: Boolean,
        riskProfilingAvailable: Boolean,
        segment: String?,
        val questionnaireId: QuestionnaireId?,
        val needRepeatRisk: Boolean,
        val riskProfileName: String,
        val riskProfileDesc: List<TitleDescription>,
        noSignedProfile: NoSignedProfile?,
    ) : InvestorRiskProfile(riskProfilingAvailable, qualified, noSignedProfile, segment) {

        /**
         * True whenever an unsigned profile accompanies this one; computed once, at construction.
         */
        val hasUnsignedProfile: Boolean = noSignedProfile != null
    }

    /**
     * An undefined profile always passes false as qualified.
     */
    class UndefinedRiskProfile(
        riskProfilingAvailable: Boolean,
        segment: String?,
        noSignedProfile: NoSignedProfile?,
    ) : InvestorRiskProfile(riskProfilingAvailable, false, noSignedProfile, segment)
}
