/*
 * Screen state: whether the referral product is in the portfolio, plus its ads product.
 */
package ru.zensabex.lk.referral.presentation.bottom

import ru.zensabex.core.domain.model.product.ShortAdsProduct

data class BuyReferralViewState(
    val hasProduct: Boolean,
    val ads: ShortAdsProduct,
)
