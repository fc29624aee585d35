/*
 * Carries the picker's starting data: products grouped as funds, contracts and iis, the
 * unavailable ones, the ids already selected, and whether only one may be chosen.
 */
package ru.zensabex.feature.reports.presentation.pick_products

import java.io.Serializable
import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.SpecProductId

class PickProductsArgs(
    val title: String? = null,
    val description: String? = null,
    val funds: List<PortfolioProductLite.PortfolioFundLite>,
    val contracts: List<PortfolioProductLite.PortfolioContractLite>,
    val iis: List<PortfolioProductLite.PortfolioContractLite>,
    val unavailableProducts: List<PortfolioProductLite>,
    val selectedProductIds: Set<SpecProductId>,
    val singleSelect: Boolean
) : Serializable
