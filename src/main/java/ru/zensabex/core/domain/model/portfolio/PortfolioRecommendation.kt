package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

/**
 * Data class to show list of available recommendable products
 */
data class PortfolioRecommendation(
    val funds: List<RecommendedProduct> = listOf(),
    val strategies: List<RecommendedProduct> = listOf(),
    val iis: RecommendedProduct? = null
) : Serializable
