/*
 * Holds the nullable fields of a serialized NoSignedProfile record and maps them in convert to the
 * domain model, wrapping id as QuestionnaireId and riskProfileId as RiskProfileId.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.risk_profile.QuestionnaireId
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.risk_profile.domain.model.NoSignedProfile

@Serializable
class NoSignedProfileDto : Dto<NoSignedProfile> {
    private var id: String? = null
    private var riskProfileId: Long? = null
    private var riskProfileName: String? = null
    private var riskProfileDesc: List<RiskProfileDescDto>? = null

    /**
     * The three scalar fields go through getNotNull with this class name and a field label, while
     * the description list goes through safeConvertList instead.
     */
    override fun convert(): NoSignedProfile {
        return NoSignedProfile(
            questionnaireId = QuestionnaireId(id.getNotNull("NoSignedProfileDto", "id")),
            riskProfileId = RiskProfileId(riskProfileId.getNotNull("NoSignedProfileDto", "riskProfileId")),
            riskProfileName = riskProfileName.getNotNull("NoSignedProfileDto", "riskProfileName"),
            riskProfileDesc = riskProfileDesc.safeConvertList(),
        )
    }
}
