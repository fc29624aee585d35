/*
 * Immutable value that gathers what one client dashboard load yields. As a data class it gets
 * structural equality and copy, and the blocked state and referral gift status may be null.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.dates.SpecialConfig
import ru.zensabex.core.domain.model.portfolio.Filter
import ru.zensabex.core.domain.model.portfolio.PortfolioRecommendation
import ru.zensabex.core.domain.model.portfolio_v2.BlockedDashboard
import ru.zensabex.core.domain.model.portfolio_v2.ClientDashboardV2
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus

data class ClientDashboardResult(
    val filter: Filter,
    val dashboard: ClientDashboardV2,
    val specialConfig: SpecialConfig,
    val recommendations: PortfolioRecommendation,
    val blocked: BlockedDashboard?,
    val duplicatedStrategies: Set<StrategyId>,
    val referralGiftStatus: ReferalGiftStatus?
)
