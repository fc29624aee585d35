/*
 * Implements that storage as a process-wide singleton whose single cache instance is created once,
 * on first access.
 */
package ru.zensabex.lk.risk_profile.data

import ru.zensabex.data.SuspendInMemoryCallCache
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

object RiskProfileInMemoryCallCacheStorage : RiskProfileCallCacheStorage {

    override val investorRiskProfile = SuspendInMemoryCallCache<InvestorRiskProfile>()
}
