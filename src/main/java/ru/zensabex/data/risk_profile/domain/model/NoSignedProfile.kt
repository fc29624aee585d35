package ru.zensabex.data.risk_profile.domain.model

import java.io.Serializable

/**
 * Kept Serializable because InvestorRiskProfile, itself Serializable, holds it as a field.
 */
class NoSignedProfile(
    @get:JvmName("getQuestionnaireId_3GVBZws")
    val questionnaireId: String,
    @get:JvmName("getRiskProfileId_Xi0E_bM")
    val riskProfileId: Long,
    val riskProfileName: String,
    val riskProfileDesc: List<TitleDescription>
) : Serializable
