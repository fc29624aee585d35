/*
 * Wraps a product click handler as a Function1, so it can be passed wherever a product callback is
 * expected.
 */
package ru.zensabex.lk.presentation.main.view.product

import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2

// Передаёт в onProductClick сам фонд вместо полученного продукта
private class FundProductClick(
    private val onProductClick: (PortfolioProductV2) -> Unit,
    private val fund: PortfolioProductV2.PortfolioFundV2
) : Function1<PortfolioProductV2, Unit> {
    /**
     * The parameter exists only to match the Function1 signature.
     */
    override fun invoke(product: PortfolioProductV2) {
        onProductClick(fund)
    }
}
