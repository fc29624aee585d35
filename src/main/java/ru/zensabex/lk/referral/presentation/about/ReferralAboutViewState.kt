/*
 * Screen content: the loaded referral status and the product fetched for it.
 */
package ru.zensabex.lk.referral.presentation.about

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.referral.domain.model.ReferralStatus

data class ReferralAboutViewState(
    val main: ReferralStatus,
    val ads: ShortAdsProduct,
)
