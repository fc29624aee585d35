/*
 * Sends risk-profile survey analytics events through AnalyticsTransport, each as an event name
 * plus an optional map of string properties. Most methods build their properties from their own
 * arguments, writing booleans as "1" or "0" and ids as text. Three methods also store the unsigned
 * profile id and qualification flag. The secure-action callbacks and the success events reuse that
 * stored state, so one of those three must run first for those events to carry real values.
 */
package ru.zensabex.data.risk_profile.analytics

import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class RiskProfileFlow(private val transport: AnalyticsTransport) : SecureActionAnalytics {

    /**
     * Until onRiskProfileDetailsShowed, onRiskProfileDetailsSurveyCode or
     * onRiskProfileDisclaimerClicked stores real values, events built from the stored state report
     * "-1" and "0".
     */
    private var unsignedRiskProfileId: RiskProfileId = RiskProfileId(-1L)
    private var qualified: Boolean = false

    /**
     * This is recomputed on every read, so it always reflects the latest stored values. It puts
     * the stored unsigned id under the "risk_profile" key.
     */
    private val riskParams
        get() = mapOf(
            "risk_profile" to "${unsignedRiskProfileId.id}",
            "is_qual" to qualified.toStr()
        )

    /**
     * Holds the same stored values as riskParams, but under the "nosigned_risk_profile" key.
     */
    private val unsignedRiskParams
        get() = mapOf(
            "nosigned_risk_profile" to "${unsignedRiskProfileId.id}",
            "is_qual" to qualified.toStr()
        )

    fun onRiskProfileBottomInfoShowed() {
        transport.send("af_cabinet_profile_risk_survey_about")
    }

    fun onRiskProfileBottomInfoShowedPositive(isQual: Boolean) {
        val props = mutableMapOf(
            "is_qual" to isQual.toStr()
        )
        transport.send("af_cabinet_profile_risk_survey_start", props)
    }

    fun onRiskProfileQuestsCancelClick(isQual: Boolean) {
        val props = mutableMapOf("is_qual" to isQual.toStr())
        transport.send("af_cabinet_profile_risk_survey_cancel", props)
    }

    fun onRiskProfileDetailsShowed(
        isQual: Boolean,
        riskProfileId: RiskProfileId?,
        noSignedRiskProfileId: RiskProfileId
    ) {
        unsignedRiskProfileId = noSignedRiskProfileId
        qualified = isQual

        // A null riskProfileId is interpolated by the string template as the text "null". For
        // example, isQual true, no signed id and unsigned id 5 give is_qual "1", risk_profile
        // "null" and nosigned_risk_profile "5".
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId?.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_result", params)
    }

    fun onProfileClicked(
        isQual: Boolean,
        riskProfileId: RiskProfileId,
        noSignedRiskProfileId: RiskProfileId?
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId?.id}",
        )
        transport.send("af_cabinet_profile_risk_user_about", params)
    }

    fun onRiskProfileChangeClicked(
        isQual: Boolean,
        riskProfileId: RiskProfileId,
        noSignedRiskProfileId: RiskProfileId?
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId?.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_change", params)
    }

    fun onRiskProfileNoSingedClicked(
        isQual: Boolean,
        riskProfileId: RiskProfileId,
        noSignedRiskProfileId: RiskProfileId?
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId?.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_continue", params)
    }

    fun onRiskProfilePdfClicked(
        isQual: Boolean,
        riskProfileId: RiskProfileId?,
        noSignedRiskProfileId: RiskProfileId?
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId?.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId?.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_pdf", params)
    }

    fun onRiskProfileDetailsSurveyCode(
        isQual: Boolean,
        riskProfileId: RiskProfileId?,
        noSignedRiskProfileId: RiskProfileId
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId?.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId.id}",
        )
        // The state is stored after params is built, which only matters for later events such as
        // onInvokeSecureAction.
        unsignedRiskProfileId = noSignedRiskProfileId
        qualified = isQual
        transport.send("af_cabinet_profile_risk_survey_code", params)
    }

    /**
     * Unlike the details, code and disclaimer events, this one leaves the stored unsigned id and
     * flag unchanged.
     */
    fun onRiskProfileDetailsResultAgain(
        isQual: Boolean,
        riskProfileId: RiskProfileId?,
        noSignedRiskProfileId: RiskProfileId
    ) {
        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId?.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_result_again", params)
    }

    fun onRiskProfileDisclaimerClicked(
        isQual: Boolean,
        riskProfileId: RiskProfileId?,
        noSignedRiskProfileId: RiskProfileId
    ) {
        unsignedRiskProfileId = noSignedRiskProfileId
        qualified = isQual

        val params = mutableMapOf(
            "is_qual" to isQual.toStr(),
            "risk_profile" to "${riskProfileId?.id}",
            "nosigned_risk_profile" to "${noSignedRiskProfileId.id}",
        )
        transport.send("af_cabinet_profile_risk_survey_disclaimer", params)
    }

    /**
     * The SecureActionAnalytics callbacks receive no arguments, so they report only what was
     * stored earlier.
     */
    override fun onInvokeSecureAction() {
        transport.send("af_cabinet_profile_risk_survey_confirm", unsignedRiskParams)
    }

    override fun onSecureActionError() {
        transport.send("af_cabinet_profile_risk_survey_code_error", unsignedRiskParams)
    }

    /**
     * Success events use riskParams, so the stored unsigned id is sent under "risk_profile".
     */
    fun onRiskSuccessShowed() {
        transport.send("af_cabinet_profile_risk_survey_accept", riskParams)
    }

    fun onRiskSuccessGoneClicked() {
        transport.send("af_cabinet_profile_risk_survey_return", riskParams)
    }

    /**
     * Encodes booleans as "1" for true and "0" for false in every property map.
     */
    private fun Boolean.toStr() = if (this) "1" else "0"
}
