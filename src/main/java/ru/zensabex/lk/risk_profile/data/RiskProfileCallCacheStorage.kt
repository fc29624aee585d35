/*
 * Exposes one SuspendCallCache of InvestorRiskProfile values for implementations to supply.
 */
package ru.zensabex.lk.risk_profile.data

import ru.zensabex.data.SuspendCallCache
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

interface RiskProfileCallCacheStorage {

    val investorRiskProfile: SuspendCallCache<InvestorRiskProfile>
}
