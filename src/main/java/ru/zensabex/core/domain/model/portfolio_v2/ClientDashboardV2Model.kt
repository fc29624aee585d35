/*
 * Bundles a client dashboard with recommendations and a nullable blocked-products dashboard into
 * one serializable model.
 */
package ru.zensabex.core.domain.model.portfolio_v2

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation

data class ClientDashboardV2Model(
    val dashboard: ClientDashboardV2,
    val recommendations: PortfolioRecommendation,
    val blockedProducts: BlockedDashboard?,
) : Serializable
