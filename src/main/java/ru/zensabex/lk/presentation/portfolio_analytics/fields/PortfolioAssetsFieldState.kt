/*
 * Loading leaves the field unchanged, while Show lists money amounts, each paired with a percent.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.fields

import ru.zensabex.core.domain.payment.Money

sealed class PortfolioAssetsFieldState {
    object Loading : PortfolioAssetsFieldState()
    data class Show(val assets: List<Pair<Money, Double>>) : PortfolioAssetsFieldState()
}
