/*
 * Serializable args; strategyId is null unless a strategy is passed.
 */
package ru.zensabex.lk.navigation.args.risk_profile

import java.io.Serializable

import ru.zensabex.core.domain.model.product.StrategyId

class RiskProfileQuestsArgs(
    val strategyId: StrategyId? = null,
) : Serializable
