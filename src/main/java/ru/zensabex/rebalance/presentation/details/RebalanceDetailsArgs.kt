package ru.zensabex.rebalance.presentation.details

import java.io.Serializable

import ru.zensabex.rebalance.domain.model.RebalanceRecommendation

/**
 * @param rebalance рекомендация
 */
class RebalanceDetailsArgs(
    val rebalance: RebalanceRecommendation
) : Serializable
