/*
 * Fills a banner text template with the product name, the required risk profile name and the
 * investor's current profile name.
 */
package ru.zensabex.lk.domain.showcase

import java.io.Serializable

import ru.zensabex.core.utils.replace
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

class ShowcaseRiskProfileBanner(
    val riskProfile: InvestorRiskProfile?,
    private val productName: String,
    private val requiredProfileName: String,
) : Serializable {

    /**
     * Null unless the profile is the RiskProfile subtype, so other profile states give no current
     * name.
     */
    private val currentProfileName = (riskProfile as? InvestorRiskProfile.RiskProfile)?.riskProfileName

    fun getText(text: String) = text.replace(
        "clientRiskProfileName" to requiredProfileName,
        "riskProfileName" to currentProfileName,
        "productName" to productName,
    )
}
