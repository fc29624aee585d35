/*
 * Serializable data class with an optional strategyId, null by default.
 */
package ru.zensabex.lk.navigation.args.risk_profile

import java.io.Serializable

import ru.zensabex.core.domain.model.product.StrategyId

data class RiskProfileWarningArgs(
    val strategyId: StrategyId? = null,
) : Serializable
