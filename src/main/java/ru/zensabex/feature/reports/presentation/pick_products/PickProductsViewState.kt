/*
 * Immutable snapshot of the picker: the product groups as passed in, the current selected ids and
 * the single-select flag. It is changed by copying, never by mutation.
 */
package ru.zensabex.feature.reports.presentation.pick_products

import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.SpecProductId

data class PickProductsViewState(
    val funds: List<PortfolioProductLite.PortfolioFundLite>,
    val contracts: List<PortfolioProductLite.PortfolioContractLite>,
    val iis: List<PortfolioProductLite.PortfolioContractLite>,
    val unavailableProducts: List<PortfolioProductLite>,
    val selectedProductIds: Set<SpecProductId>,
    val singleSelect: Boolean
)
