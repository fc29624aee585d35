/*
 * Bundles a full ads product with the investor's qualification and risk-profile banner, which are
 * both nullable, and whether the product is already in the portfolio.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.product.detail.FullAdsProduct
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.lk.domain.showcase.ShowcaseRiskProfileBanner

data class ShowcaseDetailData(
    val ads: FullAdsProduct,
    val qualified: InvestorQualification?,
    val riskProfileBanner: ShowcaseRiskProfileBanner?,
    val hasProductInPortfolio: Boolean
)
