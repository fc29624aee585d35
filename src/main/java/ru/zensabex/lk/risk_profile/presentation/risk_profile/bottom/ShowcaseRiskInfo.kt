/*
 * Carries a strategy's id, required risk profile name and display name.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom

import ru.zensabex.core.domain.model.product.StrategyId

class ShowcaseRiskInfo(
    val strategyId: StrategyId,
    val requiredProfileName: String,
    val productName: String
)
