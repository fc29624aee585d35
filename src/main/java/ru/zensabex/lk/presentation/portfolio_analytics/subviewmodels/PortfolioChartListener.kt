/*
 * Callback interface through which chart actions from PortfolioAnalyticsViewAction are delivered.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction

interface PortfolioChartListener {

    fun action(action: PortfolioAnalyticsViewAction.Chart)
}
