/*
 * Deserializes the investor risk-profile payload and maps it to the domain InvestorRiskProfile.
 * Whether riskProfileId is present picks the variant: a RiskProfile with every field, or an
 * UndefinedRiskProfile that carries only availability, segment and the unsigned profile.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.risk_profile.QuestionnaireId
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.model.NoSignedProfile
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList

@Serializable
class InvestorRiskProfileDto : Dto<InvestorRiskProfile> {

    private var riskProfileId: Long? = null
    private var qualified: Boolean? = null
    private var riskProfilingAvailable: Boolean? = null
    private var wealthSegmentCode: String? = null
    /**
     * Unlike the other fields, this defaults to false rather than null when the payload omits it.
     */
    private var needRepeatRisk: Boolean = false
    private var riskProfileName: String? = null
    private var questionnaireId: String? = null
    private var riskProfileDesc: List<RiskProfileDescDto>? = null
    private var noSignedProfile: NoSignedProfileDto? = null

    override fun convert(): InvestorRiskProfile {
        // Read once before branching because both variants need it; getNotNull is passed the class
        // and field names.
        val isStoredInAppAvailable =
            riskProfilingAvailable.getNotNull("InvestorRiskProfileDto", "riskProfilingAvailable")
        // Example: riskProfileId 42 yields a RiskProfile with RiskProfileId(42); a missing id
        // falls through to UndefinedRiskProfile, which ignores qualified, needRepeatRisk, name,
        // questionnaireId and descriptions.
        return riskProfileId?.let {
            InvestorRiskProfile.RiskProfile(
                riskProfileId = RiskProfileId(it),
                qualified = qualified.getNotNull("InvestorRiskProfileDto", "qualified"),
                riskProfilingAvailable = isStoredInAppAvailable,
                segment = wealthSegmentCode,
                questionnaireId = questionnaireId?.let(::QuestionnaireId),
                needRepeatRisk = needRepeatRisk,
                riskProfileName = riskProfileName.orEmpty(),
                riskProfileDesc = riskProfileDesc.safeConvertList(),
                noSignedProfile = noSignedProfile?.safeConvert()
            )
        } ?: InvestorRiskProfile.UndefinedRiskProfile(
            riskProfilingAvailable = isStoredInAppAvailable,
            segment = wealthSegmentCode,
            noSignedProfile = noSignedProfile?.safeConvert()
        )
    }
}
