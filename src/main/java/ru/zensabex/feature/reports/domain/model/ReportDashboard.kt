/*
 * Groups portfolio products by kind; allProducts joins funds, contracts and iis in that order
 * once, at construction.
 */
package ru.zensabex.feature.reports.domain.model

import java.io.Serializable

data class ReportDashboard(
    val funds: List<ReportPortfolioProduct.Fund>,
    val contracts: List<ReportPortfolioProduct.Contract>,
    val iis: List<ReportPortfolioProduct.Iis>,
) : Serializable {
    val allProducts = funds + contracts + iis
}
